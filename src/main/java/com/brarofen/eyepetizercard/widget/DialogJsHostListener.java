/*
 * Share listener for the captcha dialog's JSHost; both callbacks are empty, so share requests from
 * the page are ignored.
 */
package com.brarofen.eyepetizercard.widget;

import com.brarofen.eyepetizer.ui.webview.JSHost;

class DialogJsHostListener implements JSHost.ShareListener {
    final CaptchaDialog dialog;

    DialogJsHostListener(CaptchaDialog captchaDialog) {
        this.dialog = captchaDialog;
    }

    @Override
    public void setShareVisible(boolean isVisible) {

    }

    @Override
    public void share(String content) {

    }
}
