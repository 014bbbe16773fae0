package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

import java.util.Locale;

/**
 * Posted from onError. Shows each view a video failure with the last uploaded/total ratio to
 * three decimals, e.g. 0.375.
 */
class NotifyVideoFailedTask implements Runnable {
    final VideoUploadCallback videoUploadCallback;

    NotifyVideoFailedTask(VideoUploadCallback videoUploadCallback) {
        this.videoUploadCallback = videoUploadCallback;
    }

    @Override
    public void run() {
        for (UploadViewCallback v : this.videoUploadCallback.uploadManager.views) {
            UploadInfoModel.TYPE type = UploadInfoModel.TYPE.VIDEO;
            String format = String.format(Locale.US, "%.3f", (this.videoUploadCallback.uploaded[0] * 1.0f) / this.videoUploadCallback.total[0]);
            v.showFailure(type, Float.parseFloat(format));
        }
    }
}
