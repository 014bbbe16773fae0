/*
 * Extends UgcRecFragment with its own log tag and one extra scroll listener on the inherited
 * recycler view. The listener is attached once the activity is created. The view creation,
 * destroy, load-success and visibility callbacks here only pass through to the parent.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class CommunityRecFragment extends UgcRecFragment {

  static final String TAG2 = CommunityRecFragment.class.getSimpleName();

  @Override
  protected String getLogTag() {
    return TAG2;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both recycleView and scrollListener3 are inherited. The listener is attached only after the
    // parent's onActivityCreated has finished its own setup.
    recycleView.addOnScrollListener(scrollListener3);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

}
