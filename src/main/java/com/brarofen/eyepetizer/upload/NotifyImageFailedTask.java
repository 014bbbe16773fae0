package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

import java.util.Locale;

/**
 * Posted from onError. Shows each view an image failure with the last uploaded/total ratio to
 * three decimals, e.g. 0.375.
 */
class NotifyImageFailedTask implements Runnable {
    final ImageUploadCallback imageUploadCallback;

    NotifyImageFailedTask(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    @Override
    public void run() {
        for (UploadViewCallback v : this.imageUploadCallback.uploadManager.views) {
            UploadInfoModel.TYPE type = UploadInfoModel.TYPE.IMAGE;
            String format = String.format(Locale.US, "%.3f", (this.imageUploadCallback.uploaded[0] * 1.0f) / this.imageUploadCallback.total[0]);
            v.showFailure(type, Float.parseFloat(format));
        }
    }
}
