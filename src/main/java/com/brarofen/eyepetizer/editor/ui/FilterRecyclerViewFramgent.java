/*
 * Fragment showing a horizontal strip of color filters for the clip in its "media_info" argument.
 * onCreateView binds the list through ButterKnife; onViewCreated builds the FilterAdapter,
 * restores the clip's filterIndex and any path given earlier to selectFilter, then starts a
 * FilterLoader that fills the adapter in the background. Taps return through onEffectSelected and
 * reach the registered listener as a SelectColorFilter.
 */
package com.brarofen.eyepetizer.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraValidator;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.adapter.FilterAdapter;
import com.brarofen.eyepetizer.editor.model.EffectInfo;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.model.SelectColorFilter;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FilterRecyclerViewFramgent extends Fragment implements FilterAdapter.OnFilterSelectedListener {

  private OnColorFilterSelectListener listener;

  @BindView(R.id.list)
  RecyclerView recyclerView;

  private Unbinder unbinder;

  FilterAdapter adapter;

  /**
   * Last path given to selectFilter, kept so a call made before the view exists is applied once
   * the adapter is built.
   */
  private String selectedFilter;

  private HashMap<String, SoftReference<Bitmap>> dataMap = new HashMap<>();

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.filter_list_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Releases the view binding, then empties the items FilterLoader added.
    unbinder.unbind();
    if (adapter != null) {
      adapter.clearItems();
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The arguments must carry a MediaInfo under "media_info"; without one this throws.
    MediaInfo mediaInfo = (MediaInfo) getArguments().getSerializable("media_info");
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new FilterAdapter(getContext());
    adapter.setSelectedPosition(mediaInfo.filterIndex);
    adapter.setOnItemSelectedListener(this);
    if (selectedFilter != null) {
      adapter.setFilterPath(selectedFilter);
    }
    recyclerView.setAdapter(adapter);
    // A 5 dp gap converted to pixels, placed left of every item except the first.
    recyclerView.addItemDecoration(new ItemSpacingDecoration(CameraValidator.dpToPx(getContext(), 5.0F)));
    // The list starts empty and grows as FilterLoader posts each filter.
    ThreadHelper.execute(new FilterLoader(this));
  }

  public void selectFilter(String path) {
    if (adapter != null) {
      // Posted to the main thread so callers on any thread can use it; the field below is updated
      // at once either way.
      ThreadHelper.runOnMainThread(new Runnable() {
        @Override public void run() {
          adapter.setFilterPath(path);
        }
      });
    }
    selectedFilter = path;
  }

  @Override
  public boolean onEffectSelected(EffectInfo info, int position) {
    SelectColorFilter colorFilter = new SelectColorFilter.Builder().effectInfo(info).index(position).build();
    if (listener != null) {
      listener.onColorFilterSelected(colorFilter);
    }
    // Always reports the selection as handled.
    return true;
  }

  public void setListener(OnColorFilterSelectListener listener) {
    this.listener = listener;
  }


  public interface OnColorFilterSelectListener {

    void onColorFilterSelected(SelectColorFilter colorFilter);
  }
}
