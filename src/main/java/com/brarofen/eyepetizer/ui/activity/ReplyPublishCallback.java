/*
 * Upload callback for a reply image sent through PublishManager. On completion it builds imageUrl
 * from the returned URLs plus w and h query values read from the activity. Unless uploadOnly is
 * set, it then posts sendComment to an executor. Every other callback is empty, so a failed upload
 * leaves imageUrl as it was and sends nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class ReplyPublishCallback implements PublishManager.UploadCallback {
    /**
     * When true, a finished upload only stores imageUrl and does not send the comment.
     */
    final boolean uploadOnly;
    final VideoReplyAddActivity activity;

    ReplyPublishCallback(VideoReplyAddActivity videoReplyAddActivity, boolean z) {
        this.activity = videoReplyAddActivity;
        this.uploadOnly = z;
    }

    @Override
    public void onUploadComplete(PublishManager.UploadSuccessBean uploadSuccessBean) {
        String imageUrls = uploadSuccessBean.getImageUrls();
        StringBuilder stringBuilder = new StringBuilder(imageUrls);
        stringBuilder.append("?w=");
        stringBuilder.append(this.activity.keyboardHeight);
        stringBuilder.append("&h=");
        stringBuilder.append(this.activity.maxLength);
        // Example: URLs "a.jpg" with keyboardHeight 720 and maxLength 480 give
        // "a.jpg?w=720&h=480".
        this.activity.imageUrl = stringBuilder.toString();
        if (!this.uploadOnly) {
            ManagerUtils.postToExecutor(new Runnable() {
                @Override
                public void run() {
                    VideoReplyAddActivity.sendComment(ReplyPublishCallback.this.activity);
                }
            });
        }
    }

    @Override
    public void onUrlReady(String str) {
    }

    @Override
    public void onPublished(PublishResult.ShareInfo shareInfo) {
    }

    @Override
    public void onUploadProgress(long j, long j2) {
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    public void onError(int i, String str) {
    }
}
