/*
 * Binds LoadingFragment's spinner, error area and empty text by id, and sends taps on the error
 * area to onClickRetryBtn.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  /**
   * Kept separately so that unbind can detach the click listener after target's field has been
   * cleared.
   */
  private View errorLayView;

  @UiThread
  public LoadingFragment_ViewBinding(final LoadingFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.page_load, "field 'mProgressBar'", EyeLoadingView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.error_lay, "field 'mErrorLay' and method 'onClickRetryBtn'");
    target.mErrorLay = view;
    errorLayView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one tap gives one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRetryBtn();
      }
    });
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.loading_empty, "field 'mEmptyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mErrorLay = null;
    target.mEmptyTxt = null;

    // Removing the click listener drops the reference to target that the anonymous listener holds.
    errorLayView.setOnClickListener(null);
    errorLayView = null;
  }
}
