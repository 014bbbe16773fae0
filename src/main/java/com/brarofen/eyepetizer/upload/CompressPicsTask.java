/*
 * Compresses a model's pictures on an executor thread, writes the resulting paths back into the
 * model and marks it compressed. It then posts ResumePublishTask so UploadManager2.publish runs
 * with the same model and autoPublish flag.
 */
package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

import common.logger.Logger;

class CompressPicsTask implements Runnable {
    final Boolean autoPublish;
    final UploadManager2 uploadManager;
    final UploadInfoModel uploadInfo;

    CompressPicsTask(UploadManager2 upload, UploadInfoModel uploadInfo, Boolean autoPublish) {
        this.uploadManager = upload;
        this.uploadInfo = uploadInfo;
        this.autoPublish = autoPublish;
    }

    @Override
    public void run() {
        Logger.debug("Jorvel", "tttt:compress start");
        this.uploadInfo.setPicturePath(UploadManager2.compressPictures(this
                .uploadInfo.getPicturePath()));
        // The flag lets a later upload of this model go straight to publish.
        this.uploadInfo.setPicsCompressed(true);
        Logger.debug("Jorvel", "tttt:compress end");
        ManagerUtils.postToExecutor(new ResumePublishTask(this));
    }
}
