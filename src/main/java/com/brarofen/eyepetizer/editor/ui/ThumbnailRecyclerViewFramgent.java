/*
 * Fragment showing a horizontal strip of generated thumbnails for the clip in its "media_info"
 * argument. Thumbnails arrive one at a time through onThumbnailGenerated, which may run before the
 * view exists; such paths wait in pendingPaths until onViewCreated hands them to the new
 * ThumbnailAdapter. The clip's thumbIndex chooses which arriving thumbnail is reported to the
 * listener on its own, once; later choices come from taps through onThumbnailClicked.
 */
package com.brarofen.eyepetizer.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.adapter.ThumbnailAdapter;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailRecyclerViewFramgent extends Fragment implements ThumbnailAdapter.OnThumbnailSelectedListener {

  private OnThumbnailSelectListener listener;

  @BindView(R.id.list)
  RecyclerView recyclerView;

  private Unbinder unbinder;

  private ThumbnailAdapter adapter;

  /**
   * Paths received while adapter is still null; passed to the adapter in onViewCreated.
   */
  private List<String> pendingPaths = new ArrayList<>();

  /**
   * Cleared after the automatic selection so it fires at most once.
   */
  private boolean needsSelection = true;

  private int thumbIndex;

  /**
   * How many thumbnails have arrived, which is also the position the next one takes.
   */
  private int receivedCount;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    Logger.log("EditorDebug", "ThumbnailRecyclerViewFramgent");
    View view = inflater.inflate(R.layout.filter_list_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The arguments must carry a MediaInfo under "media_info"; without one this throws.
    MediaInfo mediaInfo = (MediaInfo) getArguments().getSerializable("media_info");
    thumbIndex = mediaInfo.thumbIndex;
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ThumbnailAdapter(getContext());
    adapter.setListener(this);
    adapter.setSelectedPosition(thumbIndex);
    adapter.setPaths(pendingPaths);
    recyclerView.setAdapter(adapter);
  }

  public void onThumbnailGenerated(String path) {
    // With thumbIndex 2, the third path received (receivedCount 2) is reported as the selection;
    // its filter name is the adapter's current path, or null before the view exists.
    if (receivedCount == thumbIndex && needsSelection) {
      ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
      thumbnailInfo.setFilterName(adapter != null ? adapter.getCurrentPath() : null);
      thumbnailInfo.setPath(path);
      if (null != listener) {
        listener.onThumbnailSelected(thumbnailInfo);
      }
      needsSelection = false;
    }
    // Counted before the adapter check so positions stay in step whether a path goes to the
    // adapter or to pendingPaths.
    receivedCount ++;
    if (adapter != null) {
      adapter.addPath(path);
      return;
    }
    pendingPaths.add(path);
  }

  /**
   * Only forwards the path to adapter.setCurrentPath; does nothing before the view exists.
   */
  public void removeThumbnail(String toDelete) {
    if (adapter != null ) {
      adapter.setCurrentPath(toDelete);
    }
  }

  @Override
  public boolean onThumbnailClicked(String path, int position) {
    ThumbnailInfo info = new ThumbnailInfo();
    // Unlike the automatic selection, a tap also records the item's position.
    info.setFilterName(adapter.getCurrentPath());
    info.setPath(path);
    info.setItemPos(position);
    if (listener != null) {
      listener.onThumbnailSelected(info);
    }
    return true;
  }

  public void setListener(OnThumbnailSelectListener listener) {
    this.listener = listener;
  }

  public interface OnThumbnailSelectListener{

    void onThumbnailSelected(ThumbnailInfo selectedItemInfo);
  }
}
