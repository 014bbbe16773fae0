/*
 * Binds and clears WebViewFragment's view fields for the view-binding library. The constructor
 * looks up each required view by id in source, failing if it is missing or of the wrong type, and
 * stores it on the target. unbind nulls those fields and the target reference, and a second call
 * throws because the reference is already null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class WebViewFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    // Bound as a plain View, so no type check is made.
    target.emptyTxt = Utils.findRequiredView(source, R.id.empty_txt, "field 'emptyTxt'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", EyeLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so the fields can still be cleared after the instance reference is dropped.
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.videoContainer = null;
    target.emptyTxt = null;
    target.progress = null;
  }
}
