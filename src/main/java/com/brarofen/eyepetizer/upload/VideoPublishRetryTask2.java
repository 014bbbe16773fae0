/*
 * Posted by onUrlReady when the video URL had already arrived. It publishes the video with both
 * URLs if the upload's account is still signed in, and otherwise abandons the upload.
 */
package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.manager.PublishManager;

class VideoPublishRetryTask2 implements Runnable {
    final VideoUploadCallback callback;

    VideoPublishRetryTask2(VideoUploadCallback videoUploadCallback) {
        this.callback = videoUploadCallback;
    }

    @Override
    public void run() {
        if (UploadManager2.isCurrentAccount(this.callback.uploadManager)) {
            PublishManager.getInstance().publish(this.callback.model, null, this.callback.coverUrl, this.callback.videoUrl, null);
            return;
        }
        // Only uploading is cleared here; the model is marked with 4 upload times before the views
        // are hidden.
        this.callback.uploadManager.uploading = false;
        this.callback.model.setUploadTimes(4);
        for (UploadViewCallback view : this.callback.uploadManager.views) {
            view.hide();
        }
    }
}
