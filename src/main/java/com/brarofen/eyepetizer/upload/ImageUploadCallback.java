/*
 * Handles PublishManager's events for an image upload started by UploadManager2.publish. Progress
 * is stored in the one-element arrays that the failure tasks read later. After a completed upload,
 * one mediaSync request per uploaded picture runs in sequence, and MediaSyncObserver publishes the
 * model when they all finish. Errors and the publish result clear the manager's flags, post view
 * updates and send an UPLOAD report.
 */
package com.brarofen.eyepetizer.upload;

import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSON;

import shared.support.text.outline.StringUtil;

import rx.Observable;

class ImageUploadCallback implements PublishManager.UploadCallback {
    final UploadInfoModel model;
    final float[] total;
    final float[] uploaded;
    final UploadManager2 uploadManager;

    ImageUploadCallback(UploadManager2 upload, float[] uploaded, float[] total, UploadInfoModel model) {
        this.uploadManager = upload;
        this.uploaded = uploaded;
        this.total = total;
        this.model = model;
    }

    @Override
    public void onUploadFailed() {
        // Clears uploading and releases PublishManager, as UploadManager2.hide does while an
        // upload runs.
        this.uploadManager.uploading = false;
        PublishManager.getInstance().release();
        ManagerUtils.postToExecutor(new NotifyImageCompleteTask(this));
    }

    @Override
    public void onUploadComplete(final PublishManager.UploadSuccessBean result) {
        if (UploadManager2.isCurrentAccount(this.uploadManager)) {
            List<Observable<NewApiResult>> lists = new ArrayList();
            // Result entries are keyed by local picture path, and a path with no uploaded file is
            // skipped. If none match, the concatenation is empty and completes at once, so the
            // model is published with no sync calls.
            for (String key : this.model.getPicturePath()) {
                PublishManager.UploadedFile file = result.getResultMap().get(key);
                if (file != null) {
                    LbsImageBean imageBean = new LbsImageBean();
                    ImageUtil.ImageSize imageSize = ImageUtil.getImageSize(key);
                    imageBean.width = imageSize.width;
                    imageBean.height = imageSize.height;
                    lists.add(ApiManager.getTfPublishApi().mediaSync(file.url, file.key, "image", JSON.toJSONString(imageBean)));
                }
            }
            // concat subscribes to each request only after the previous one completes, so the
            // syncs run one at a time in path order.
            Observable.concat(lists).subscribe(new MediaSyncObserver(this, result));
            return;
        }
        // The signed-in account changed, so nothing is synced or published; only the views are
        // hidden.
        this.uploadManager.uploading = false;
        for (UploadViewCallback view : this.uploadManager.views) {
            view.hide();
        }
    }

    @Override
    public void onUrlReady(String url) {
    }

    @Override
    public void onUploadProgress(long uploadedBytes, long totalBytes) {
        this.uploaded[0] = (float) uploadedBytes;
        this.total[0] = (float) totalBytes;
        ManagerUtils.postToExecutor(new ImageProgressTask(this, uploadedBytes, totalBytes));
    }

    @Override
    public void onError(int errorStatus, String errorMsg) {
        this.uploadManager.uploading = false;
        ManagerUtils.postToExecutor(new NotifyImageFailedTask(this));
        SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
        EventBuilder builder = StringUtil.newEventBuilder("image");
        builder.setElementId(0);
        builder.setTaskAction("upload_end");
        builder.setTaskResult("FAIL");
        Object[] objArr = new Object[1];
        // E.g. 3,000,000 of 8,000,000 bytes reports 0.375, rounded by Locale.US formatting and
        // parsed back.
        objArr[0] = Float.valueOf((this.uploaded[0] * 1.0f) / this.total[0]);
        builder.setTaskStatus(Float.parseFloat(String.format(Locale.US, "%.3f", objArr)));
        ManagerUtils.reportTask(task, builder.toJson());
    }

    @Override
    public void onPublished(PublishResult.ShareInfo shareInfo) {
        this.uploadManager.uploading = false;
        this.uploadManager.publishing = false;
        ManagerUtils.postToExecutor(new NotifyImageShareInfoTask(this, shareInfo));
        SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
        EventBuilder builder = StringUtil.newEventBuilder("image");
        builder.setElementId(shareInfo.getContentId());
        builder.setTaskAction("upload_end");
        builder.setTaskResult("SUCCESS");
        // Success reports the published content id with a full ratio of 1.0.
        builder.setTaskStatus(1.0f);
        ManagerUtils.reportTask(task, builder.toJson());
    }
}
