/*
 * Loading placeholder with three states: a spinner while loading, an empty message, and an error
 * area that retries when tapped. The host sets a RetryListener, which is called once when the
 * activity is created and again on each tap of the error area. The host then calls showEmptyState
 * or showErrorState to end loading.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;

public class LoadingFragment extends BaseTrackingFragment {
  @BindView(R.id.page_load)
  EyeLoadingView mProgressBar;

  @BindView(R.id.error_lay)
  View mErrorLay;

  @BindView(R.id.loading_empty)
  TextView mEmptyTxt;

  RetryListener retryListener;

  public void showEmptyState() {
    mProgressBar.stopLoading();
    mEmptyTxt.setVisibility(View.VISIBLE);
  }

  public void showErrorState() {
    mProgressBar.stopLoading();
    mErrorLay.setVisibility(View.VISIBLE);
  }

  public void setRetryListener(RetryListener listener) {
    retryListener = listener;
  }

  /**
   * The listener must be set before this point, or the first load is never requested.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mProgressBar.startLoading();
    mErrorLay.setVisibility(View.GONE);
    if (retryListener != null) {
      retryListener.onRetry();
    }
  }

  @OnClick(R.id.error_lay)
  public void onClickRetryBtn() {
    mProgressBar.startLoading();
    mErrorLay.setVisibility(View.GONE);
    if (retryListener != null) {
      retryListener.onRetry();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout params from the layout's root element are not
    // applied.
    View rootView = inflater.inflate(R.layout.fragment_loading, null);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  public interface RetryListener {
    void onRetry();
  }
}
