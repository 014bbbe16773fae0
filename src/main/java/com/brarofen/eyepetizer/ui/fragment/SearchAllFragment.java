/*
 * Shows a video list for the combined search tab and plays a loading animation while the first
 * data is loading. onCreateView binds this class's views with ButterKnife after the superclass has
 * built the view, and onDestroyView releases them. The loading-event overrides just pass through
 * to the superclass.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class SearchAllFragment extends VideoListFragment {
  /**
   * Only ever set to true, so the animation starts at most once for each fragment instance.
   */
  private boolean loadingShown;
  @BindView(R.id.error_progress_bar)
  EyeLoadingView loadingView;

  @Override
  protected void hideLoadingView() {
    loadingView.stopLoading();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_search_all;
  }

  Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // loadingView stays null until this bind runs, so the loading-view methods need onCreateView
    // to have finished.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after super.onDestroyView clears loadingView and the other bound fields.
    unbinder.unbind();
  }

  @Override
  public void onLoadingError(Exception e) {
    super.onLoadingError(e);
  }

  @Override
  public void onLoadingStart(DataLoadListener.Op op) {
    super.onLoadingStart(op);
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult res) {
    super.onLoadingSuccess(op, res);
  }

  @Override
  protected void showLoadingView() {
    // Starts only if no data is loaded yet and the animation has not started before. For example,
    // a second call after a refresh does nothing.
    if (!loadingShown && !isDataLoaded()) {
      loadingView.startLoading();
      loadingShown = true;
    }
  }
}
