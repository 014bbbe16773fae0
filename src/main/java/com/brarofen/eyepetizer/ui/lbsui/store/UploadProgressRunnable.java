/*
 * Shows the upload failure on every registered view. It passes the completed fraction, read from
 * the byte arrays the callback holds and rounded to three decimals.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.upload.UploadViewCallback;

import java.util.Locale;

class UploadProgressRunnable implements Runnable {
    final LbsUploadCallback uploadCallback;

    UploadProgressRunnable(LbsUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override public void run() {
        for (UploadViewCallback view : uploadCallback.uploadManager.views) {
            // Read when the runnable runs, so the value reflects the last progress event recorded
            // before that point.
            float format = uploadCallback.uploadedBytes[0] * 1.0f / uploadCallback.totalBytes[0];
            view.showFailure(UploadInfoModel.TYPE.IMAGE, Float.parseFloat(String.format(Locale.US, "%.3f", format)));
        }
    }
}
