/*
 * A cache page that lists videos of the CACHED type. newInstance puts a DataListHelper for that
 * type into the arguments under "argu_data_list_helper". The list view and the adapter are both
 * CacheListAdapter objects. onInitData reloads the data list, refreshList loads the data again,
 * and setEditMode passes the edit flag on to the adapter.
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

public class ManulCacheFragment extends VideoListFragment {

  @Override
  protected VideoListView createListView(ListHost listHost) {
    // Returns a new CacheListAdapter through createListAdapter, the same type the adapter uses.
    return createListAdapter(listHost);
  }

  public static ManulCacheFragment newInstance() {
    ManulCacheFragment fragment = new ManulCacheFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper",
            new DataListHelper(VideoListType.CACHED));
    fragment.setArguments(bundle);
    return fragment;
  }

  public void refreshList() {
    loadData();
  }

  @Override
  protected void onInitData(Bundle bundle) {
    dataLoader.getDataList().reload();
  }

  public void setEditMode(boolean mode) {
    // With no adapter yet, or with an adapter that is not a CacheListAdapter, the edit flag is
    // dropped.
    if (adapter != null && adapter instanceof CacheListAdapter) {
      ((CacheListAdapter) adapter).setEditMode(mode);
    }
  }

  @Override
  protected VideoListAdapter createListAdapter(ListHost listHost) {
    return new CacheListAdapter(listHost);
  }

  @Override
  public String getPageName() {
    return EyepetizerLogger.PageName.CACHED;
  }
}
