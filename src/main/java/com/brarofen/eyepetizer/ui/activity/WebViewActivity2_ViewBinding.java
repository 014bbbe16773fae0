/*
 * Binds six views of WebViewActivity2 by id from the given root: webView, toolbar, videoContainer,
 * emptyTxt, progress and progressView. emptyTxt is fetched as a plain View, while the others are
 * checked against their declared classes, and a missing id fails at bind time. unbind clears the
 * stored target so a repeat call throws, and nulls webView, toolbar, videoContainer, emptyTxt and
 * progressView.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class WebViewActivity2_ViewBinding implements Unbinder {
  private WebViewActivity2 target;

  @UiThread
  public WebViewActivity2_ViewBinding(WebViewActivity2 target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'videoContainer'", FrameLayout.class);
    target.emptyTxt = Utils.findRequiredView(source, R.id.emptyTxt, "field 'emptyTxt'");
    // This binding expects an EyeLoadingView for progress, while WebViewActivity's binding expects
    // a LoadingView for the same id.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", EyeLoadingView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.view_web_progress, "field 'progressView'", ProgressView.class);
  }

  @Override
  @CallSuper public void unbind() {
    WebViewActivity2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes the null check above reject a second unbind.
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.videoContainer = null;
    target.emptyTxt = null;
    target.progressView = null;
  }
}
