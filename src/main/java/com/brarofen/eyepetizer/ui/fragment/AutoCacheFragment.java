/*
 * A cache page that lists videos of the AUTO_CACHE type. newInstance puts a DataListHelper for
 * that type into the arguments under "argu_data_list_helper". The list view and the adapter are
 * both CacheListAdapter objects. onInitData reloads the data list, refreshList loads the data
 * again, and setEditMode passes the edit flag on to the adapter.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

import unnamed.CacheListAdapter;
import unnamed.ListHost;
import unnamed.VideoListAdapter;
import unnamed.VideoListView;

public class AutoCacheFragment extends VideoListFragment {
  @Override
  protected VideoListView createListView(ListHost listHost) {
    // Returns a new CacheListAdapter from createListAdapter; this compiles only because
    // VideoListAdapter is also a VideoListView.
    return createListAdapter(listHost);
  }

  public static AutoCacheFragment newInstance() {
    AutoCacheFragment fragment = new AutoCacheFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.AUTO_CACHE));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected VideoListAdapter createListAdapter(ListHost listHost) {
    return new CacheListAdapter(listHost);
  }

  public void refreshList() {
    loadData();
  }

  @Override
  protected void onInitData(Bundle bundle) {
    dataLoader.getDataList().reload();
  }

  public void setEditMode(boolean mode) {
    // The edit flag is passed on only when the adapter exists and is a CacheListAdapter; before
    // that, the call does nothing.
    if (adapter != null && adapter instanceof CacheListAdapter) {
      ((CacheListAdapter) adapter).setEditMode(mode);
    }
  }

  @Override
  public String getPageName() {
    return EyepetizerLogger.PageName.AUTO_CACHE;
  }
}
