/*
 * Lets the page's JavaScript host show or hide sharing by passing each setShareVisible flag to
 * WebViewActivity2.setShareable.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.webview.JSHost;

class WebViewJsCallback implements JSHost.ShareListener {
    final WebViewActivity2 activity;

    WebViewJsCallback(WebViewActivity2 webViewActivity2) {
        this.activity = webViewActivity2;
    }

    @Override // com.brarofen.eyepetizer.ui.webview.JSHost.ShareListener
    public void setShareVisible(boolean visible) {
        WebViewActivity2.setShareable(this.activity, visible);
    }
}
