package com.brarofen.eyepetizer.display.videolist;

/**
 * List page without pull-to-refresh: it shows what its data list holds and loads further pages as
 * it is scrolled, and the page itself decides when to reload.
 */
public abstract class DataListFragment extends PullToRefreshListFragment {

  @Override
  protected boolean allowsRefresh() {
    return false;
  }
}
