/*
 * Receives the prefetch result for a start-page ad image and turns it into success or failure on
 * the AsyncCallback. StartPageAdHelper.pendingCount serves as the shared tally.
 */
package com.brarofen.eyepetizer.service;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.util.AsyncCallback;
import com.brarofen.eyepetizer.util.ImageLoadCallback;

class StartPageAdLoadListener implements ImageLoadCallback {
    final AsyncCallback callback;

    StartPageAdLoadListener(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(String key, Bitmap bitmap) {
        StartPageAdHelper.pendingCount--;
        if (StartPageAdHelper.pendingCount == 0) {
            AsyncCallback.postSuccess(callback, null);
        }
    }

    @Override
    public void onLoadFail(String key, Throwable throwable) {
        // After -1, any later success in the same round decrements to -2 or below and never
        // reaches 0. No success can follow a failure until the next check resets the count.
        StartPageAdHelper.pendingCount = -1;
        AsyncCallback.postFailure(callback, null);
    }
}
