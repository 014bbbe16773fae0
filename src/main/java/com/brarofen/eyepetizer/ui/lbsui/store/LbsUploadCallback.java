/*
 * Receives PublishManager events for one image upload and turns them into view updates and
 * tracking reports. Progress bytes are kept in one-element arrays that UploadProgressRunnable also
 * reads, so a later failure can report how far the upload got. When the files are stored, it syncs
 * each file's metadata in sequence and hands the outcome to MediaSyncObserver, which publishes the
 * work. View updates go through ManagerUtils.postToExecutor, while the flags on LbsUploadManager
 * are cleared directly here.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import app.outline.util.helper.StringUtil;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.helper.MedalCardDialogHelper;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsItem;
import com.brarofen.eyepetizer.ui.lbsui.beans.sync.SyncImageBean;
import com.brarofen.eyepetizer.upload.UploadViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

class LbsUploadCallback implements PublishManager.UploadCallback {
    final LbsUploadManager uploadManager;
    /**
     * One-element arrays, so the byte counts can be written here and read later by
     * UploadProgressRunnable through this object.
     */
    final float[] uploadedBytes;
    final float[] totalBytes;
    final LbsUploadInfo uploadInfo;
    final PublishManager.PublishCallback callback;

    LbsUploadCallback(LbsUploadManager uploadManager, float[] uploadedBytes, float[] totalBytes, LbsUploadInfo uploadInfo, PublishManager.PublishCallback callback) {
        this.uploadManager = uploadManager;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.uploadInfo = uploadInfo;
        this.callback = callback;
    }

    @Override public void onUploadProgress(long completeSize, long totalSize) {
        // Stored before posting so that onUploadFailed and onError can compute the completed
        // fraction.
        uploadedBytes[0] = completeSize;
        totalBytes[0] = totalSize;
        ManagerUtils.postToExecutor(() -> {
            // If the signed-in account changed mid-upload, the views are hidden instead of
            // updated.
            if (!LbsUploadManager.checkCurrentAccount(uploadManager, uploadInfo)) {
                LbsUploadManager.hideUploadViews(uploadManager);
                return;
            }
            for (UploadViewCallback view : uploadManager.views) {
                // Shows an integer percent and the size in megabytes: 512000 of 1048576 bytes
                // shows 48 and 1.0.
                view.showProgress((int) (completeSize * 100 / totalSize), totalSize / 1024f / 1024);
            }
        });
    }

    @Override public void onUploadFailed() {
        uploadManager.uploading = false;
        PublishManager.getInstance().release();
        ManagerUtils.postToExecutor(() -> {
            for (UploadViewCallback view : uploadManager.views) {
                // Locale.US forces a dot as the decimal separator so Float.parseFloat accepts the
                // text; 0.12345 is passed as 0.123.
                view.showFailure(UploadInfoModel.TYPE.IMAGE, Float.parseFloat(String.format(Locale.US, "%.3f", uploadedBytes[0] * 1.0f / totalBytes[0])));
            }
        });
    }

    @Override
    public void onUrlReady(String url) {
    }

    @Override
    public void onUploadComplete(PublishManager.UploadSuccessBean successBean) {
        if (!LbsUploadManager.checkCurrentAccount(uploadManager, uploadInfo)) {
            uploadManager.uploading = false;
            LbsUploadManager.hideUploadViews(uploadManager);
            return;
        }
        List observableList = new ArrayList<>();
        // Walks the items in insertion order and pairs each with the uploaded file stored under
        // the same path key; items without a match are skipped.
        for (String originPath : uploadInfo.lbsItemsMap.keySet()) {
            LbsItem lbsItem = uploadInfo.lbsItemsMap.get(originPath);
            PublishManager.UploadedFile uploadedFile = successBean.getResultMap().get(originPath);
            if (lbsItem == null || uploadedFile == null) {
                continue;
            }
            SyncImageBean syncImageBean = new SyncImageBean();
            syncImageBean.setContent(uploadedFile.url);
            syncImageBean.setContentHash(uploadedFile.key);
            syncImageBean.setExtInfo(lbsItem.imageBean);
            Observable ob = ApiManager.getTfPublishApi().mediaSync(uploadedFile.url, uploadedFile.key, "image", JSON.toJSONString(lbsItem.imageBean));
            observableList.add(ob);
        }

        // concat subscribes to each sync only after the previous one completes, so the syncs run
        // one at a time. An empty list completes at once and goes straight to publishing.
        Observable.concat(observableList)
                .subscribe(new MediaSyncObserver(this, successBean));

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        uploadManager.uploading = false;
        // The failure display reuses the fraction stored by onUploadProgress, through
        // UploadProgressRunnable.
        ManagerUtils.postToExecutor(new UploadProgressRunnable(this));

        EventBuilder builder = StringUtil.createEventBuilder("image");
        builder.setElementId(0);
        builder.setTaskAction("upload_end");
        builder.setTaskResult("FAIL");
        builder.setTaskStatus(Float.parseFloat(String.format(Locale.US, "%.3f", uploadedBytes[0] * 1.0f / totalBytes[0])));
        ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, builder.toJson());

    }

    @Override public void onPublished(PublishResult.ShareInfo shareInfo) {
        uploadManager.uploading = false;
        // Both flags are cleared before the view update is posted.
        uploadManager.published = false;
        ManagerUtils.postToExecutor(
                () -> {
                    for (UploadViewCallback view : uploadManager.views) {
                        view.showPublishSuccess(shareInfo);
                    }
                    MedalCardDialogHelper.getInstance()
                            .fetchMedalDialog(uploadInfo.getTagId(), true);
                });

        EventBuilder builder = StringUtil.createEventBuilder("image");
        builder.setElementId(shareInfo.getContentId());
        builder.setTaskAction("upload_end");
        builder.setTaskResult("SUCCESS");
        // A finished publish is reported with status 1.0, the full fraction.
        builder.setTaskStatus(1.0F);
        ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, builder.toJson());
    }
}
