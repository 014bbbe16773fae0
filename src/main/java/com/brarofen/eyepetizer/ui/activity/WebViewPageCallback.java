/*
 * Stores the result of preloading page content for WebViewActivity2: a response string goes into
 * preloadData, a failure leaves it null, and both paths set preloadReady to true.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.cards.net.NetHelper;

class WebViewPageCallback extends NetHelper.ResponseCallback<String> {
    final WebViewActivity2 activity;

    WebViewPageCallback(WebViewActivity2 webViewActivity2, Class cls) {
        super(cls);
        this.activity = webViewActivity2;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // preloadReady is also true after failure, so it only marks that loading ended;
        // preloadData must still be checked for null.
        this.activity.preloadReady = true;
        this.activity.preloadData = null;
    }

    @Override
    public void onResponse(String rsp) {
        super.onResponse(rsp);
        try {
            this.activity.preloadData = rsp;
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.preloadData = null;
        }
        this.activity.preloadReady = true;
    }
}
