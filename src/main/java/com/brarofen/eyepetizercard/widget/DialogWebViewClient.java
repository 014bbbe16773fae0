/*
 * WebViewClient that keeps every navigation inside the captcha WebView by loading the URL itself
 * and returning true.
 */
package com.brarofen.eyepetizercard.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DialogWebViewClient extends WebViewClient {
    final CaptchaDialog dialog;

    DialogWebViewClient(CaptchaDialog captchaDialog) {
        this.dialog = captchaDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
