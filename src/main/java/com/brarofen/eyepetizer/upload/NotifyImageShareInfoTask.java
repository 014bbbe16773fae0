/*
 * Tells every registered view that the image was published, then asks MedalCardDialogHelper for a
 * medal dialog using the tag ids of the manager's current upload.
 */
package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.helper.MedalCardDialogHelper;

class NotifyImageShareInfoTask implements Runnable {
    final PublishResult.ShareInfo info;
    final ImageUploadCallback uploadCallback;

    NotifyImageShareInfoTask(ImageUploadCallback imageUploadCallback, PublishResult.ShareInfo info) {
        this.uploadCallback = imageUploadCallback;
        this.info = info;
    }

    @Override
    public void run() {
        for (UploadViewCallback v : this.uploadCallback.uploadManager.views) {
            v.showPublishSuccess(this.info);
        }
        // uploadInfo is read from the manager, which publish set to this upload's model.
        MedalCardDialogHelper.getInstance().fetchMedalDialog(this.uploadCallback.uploadManager.uploadInfo.getTagIds(), true);
    }
}
