/*
 * Binds eight views of WebViewActivity by id from the given root: a WebView, a ToolbarView, the
 * FrameLayout videoContainer, the plain views emptyTxt and toolbar_wrapper_status, a LoadingView,
 * a ProgressView and a LottieAnimationView. Typed lookups check each view against its expected
 * class, while the two plain lookups accept any View, and a missing id fails at bind time. unbind
 * nulls all eight fields and the stored target, and a repeated call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizercard.widget.LoadingView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'videoContainer'", FrameLayout.class);
    target.emptyTxt = Utils.findRequiredView(source, R.id.emptyTxt, "field 'emptyTxt'");
    // toolbar_wrapper_status is looked up untyped, like emptyTxt, so any view under that id is
    // accepted.
    target.toolbar_wrapper_status = Utils.findRequiredView(source, R.id.toolbar_wrapper_status, "field 'toolbar_wrapper_status'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LoadingView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.view_web_progress, "field 'progressView'", ProgressView.class);
    // The Lottie view must exist in the layout even if no animation plays, because a required
    // lookup fails on a missing id.
    target.v_screen_animate = Utils.findRequiredViewAsType(source, R.id.v_screen_animate, "field 'v_screen_animate'", LottieAnimationView.class);
  }

  @Override
  @CallSuper public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means a second unbind reaches the guard above instead of
    // nulling the fields again.
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.videoContainer = null;
    target.emptyTxt = null;
    target.toolbar_wrapper_status = null;
    target.progress = null;
    target.progressView = null;
    target.v_screen_animate = null;
  }
}
