/*
 * Passes page events from the WebView to WebViewActivity2 by writing its fields directly. Progress
 * drives the progress bar and received titles update the toolbar. Fullscreen video is moved into
 * the video container. File-chooser requests store a callback and launch the picker, and the
 * activity's onActivityResult delivers the result. onHideCustomView depends on the view and
 * callback stored by onShowCustomView.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brarofen.base.utils.ScreenUtils;

class WebViewChromeClient extends WebChromeClient {
  final WebViewActivity2 activity;

  WebViewChromeClient(WebViewActivity2 activity) {
    super();
    this.activity = activity;
  }

  /**
   * Returns null to suppress the video loading view when hideVideoProgress is set. Otherwise it
   * returns the default view, or an empty FrameLayout when there is none.
   */
  @Override public View getVideoLoadingProgressView() {
    if (activity.hideVideoProgress) {
      return null;
    } else {
      View view = super.getVideoLoadingProgressView();
      return view == null ? new FrameLayout(activity) : view;
    }
  }

  @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    if (consoleMessage != null) {
      consoleMessage.message();
    }

    return super.onConsoleMessage(consoleMessage);
  }

  /**
   * Returns early when no fullscreen view is shown. Otherwise it restores the web view, removes
   * the custom view, informs the page through the stored callback and returns to portrait.
   */
  @Override public void onHideCustomView() {
    super.onHideCustomView();
    if (activity.customView == null) {
      return;
    }

    activity.webView.setVisibility(View.VISIBLE);
    activity.videoContainer.setVisibility(View.GONE);
    activity.customView.setVisibility(View.GONE);
    activity.videoContainer.removeView(activity.customView);
    activity.customViewCallback.onCustomViewHidden();
    activity.customView = null;
    ScreenUtils.setActivityPortrait(activity);
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress == 100) {
      activity.progressView.setVisibility(View.GONE);
    } else {
      activity.progressView.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }

  /**
   * A non-empty page title replaces the activity title unless the page is a new article, and the
   * toolbar shows whatever title results.
   */
  @Override public void onReceivedTitle(WebView view, final String title) {
    super.onReceivedTitle(view, activity.title);
    if (title != null) {
      if (!title.isEmpty()) {
        if (!activity.newArticle) {
          activity.title = title;
        }
      }
    }

    if (activity.title != null && activity.toolbar != null) {
      activity.toolbar.setCenterText(activity.title);
    }
  }

  /**
   * A second fullscreen request while one is shown is dismissed at once. The switch to sensor
   * landscape and fullscreen waits 50 ms after the view is added.
   */
  @Override public void onShowCustomView(View view, CustomViewCallback callback) {
    if (activity.customView != null) {
      callback.onCustomViewHidden();
      return;
    }

    activity.customView = view;
    activity.webView.setVisibility(View.GONE);
    activity.videoContainer.setVisibility(View.VISIBLE);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    activity.videoContainer.addView(view, params);
    activity.customViewCallback = callback;
    view.postDelayed(new Runnable() {
      @Override public void run() {
        ScreenUtils.setActivitySensorLandscape(activity);
        ScreenUtils.requestFullScreen(activity);
      }
    }, 50);
  }

  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    activity.fileUploadCallback = uploadMsg;
    WebViewActivity2.launchFileChooser(activity);
  }

  /**
   * Returning true tells the WebView that this callback will be answered, which onActivityResult
   * does.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
    activity.filePathCallbacks = uploadMsg;
    WebViewActivity2.launchFileChooser(activity);
    return true;
  }
}
