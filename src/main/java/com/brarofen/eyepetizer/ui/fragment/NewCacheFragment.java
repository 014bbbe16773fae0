/*
 * Shows the cached-videos list. newInstance tags its arguments with the CACHED list type,
 * initAdapter puts a CacheAdapter on the recycler view, and loadData asks the presenter's helper
 * to fetch data.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.model.Video;

import java.util.List;

import common.CacheAdapter;

public class NewCacheFragment extends VideoListFragment<List<Video>> {

  public static NewCacheFragment newInstance() {
    NewCacheFragment fragment = new NewCacheFragment();
    Bundle bundle = new Bundle();
    // The list type is stored as its enum name, a plain string.
    bundle.putString("argu_type", VideoListType.CACHED.name());
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_list_without_actionbar;
  }

  @Override
  protected void initAdapter() {
    adapter = new CacheAdapter<>();
    recycleView.setAdapter(adapter);
  }

  /**
   * Lets outside callers trigger the base class refresh.
   */
  public void reload() {
    refreshList();
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    presenter.getHelper().fetchData();
  }

  // Switches the cache list adapter in or out of edit mode.
  public void setEditMode(boolean editMode) {
    // Does nothing until an adapter exists, or if it is not a CacheAdapter.
    if ((adapter != null) && (adapter instanceof CacheAdapter)) {
      ((CacheAdapter) adapter).setEditMode(editMode);
    }
  }
}
