/*
 * Shows a UGC recommendation list as a two-column, vertically scrolling staggered grid. It keeps
 * UgcRecFragment's loading and overrides the layout manager, item spacing and log tag. It also
 * adds scrollListener3 to the list once the activity exists, and sets spanCount to 1 before the
 * base view is built.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class StaggeredGridRecFragment extends UgcRecFragment {
  final static String TAG5 = StaggeredGridRecFragment.class.getSimpleName();

  boolean initialized = false;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    recycleView.addOnScrollListener(scrollListener3);
  }

  @Override
  protected String getLogTag() {
    return TAG5;
  }

  @Override
  protected void initItemDecoration() {
    recycleView.addItemDecoration(new GridSpacingDecoration(this));
  }

  @Override
  protected void initLayoutManager() {
    // Two spans with VERTICAL orientation give two columns, and items of different heights fill
    // each column separately.
    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recycleView.setLayoutManager(mLayoutManager);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Assigned before the base onCreateView runs, so anything that reads spanCount during view
    // creation sees 1.
    spanCount = 1;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
