/*
 * Adapts WebViewActivity to the Action2 callback: each execute call goes straight to the
 * activity's onPlayFinished.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.click.Action2;

public final class WebViewRetryCallback implements Action2 {

  public final WebViewActivity webViewActivity;

  public WebViewRetryCallback(WebViewActivity webViewActivity) {
    this.webViewActivity = webViewActivity;
  }

  @Override
  public final void execute() {
    webViewActivity.onPlayFinished();
  }
}
