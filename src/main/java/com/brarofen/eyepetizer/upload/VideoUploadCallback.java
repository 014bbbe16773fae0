/*
 * Receives PublishManager's events for a combined video and cover upload started by
 * UploadManager2.publish. The cover URL and the video URL arrive in separate callbacks in either
 * order, and whichever arrives second posts a task that publishes the model with both. Progress
 * goes into the arrays shared with the failure tasks. Error and publish events clear the manager's
 * flags, update the views and send an UPLOAD report.
 */
package com.brarofen.eyepetizer.upload;

import android.text.TextUtils;

import shared.support.text.outline.StringUtil;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

import java.util.Locale;

class VideoUploadCallback implements PublishManager.UploadCallback {
    /**
     * Null until its callback runs; a non-empty partner value is what triggers publishing.
     */
    String coverUrl;
    final UploadInfoModel model;
    final float[] total;
    final float[] uploaded;
    final UploadManager2 uploadManager;
    String videoUrl;

    VideoUploadCallback(UploadManager2 upload, float[] uploaded, float[] total, UploadInfoModel model) {
        this.uploadManager = upload;
        this.uploaded = uploaded;
        this.total = total;
        this.model = model;
    }

    @Override
    public void onUrlReady(String url) {
        this.coverUrl = url;
        // The video URL already arrived, so this cover URL completes the pair.
        if (!TextUtils.isEmpty(this.videoUrl)) {
            ManagerUtils.postToExecutor(new VideoPublishRetryTask2(this));
        }
    }

    @Override
    public void onUploadFailed() {
        this.uploadManager.uploading = false;
        PublishManager.getInstance().release();
        ManagerUtils.postToExecutor(new NotifyVideoCompleteTask(this));
    }

    @Override
    public void onUploadComplete(PublishManager.UploadSuccessBean result) {
        // The uploaded video's URL is taken from getImageUrls of the result.
        this.videoUrl = result.getImageUrls();
        if (!TextUtils.isEmpty(this.coverUrl)) {
            ManagerUtils.postToExecutor(new VideoPublishRetryTask(this));
        }
    }

    @Override
    public void onUploadProgress(long uploadedBytes, long totalBytes) {
        this.uploaded[0] = (float) uploadedBytes;
        this.total[0] = (float) totalBytes;
        ManagerUtils.postToExecutor(new VideoProgressTask(this, uploadedBytes, totalBytes));
    }

    @Override
    public void onError(int errorStatus, String errorMsg) {
        // Only uploading is cleared; publishing stays set while the failure is shown.
        this.uploadManager.uploading = false;
        ManagerUtils.postToExecutor(new NotifyVideoFailedTask(this));
        SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
        EventBuilder builder = StringUtil.newEventBuilder("video");
        builder.setElementId(0);
        builder.setTaskAction("upload_end");
        builder.setTaskResult("FAIL");
        Object[] objArr = new Object[1];
        // E.g. 3,000,000 of 8,000,000 bytes reports 0.375; with no progress, the 0/0 ratio gives
        // NaN.
        objArr[0] = Float.valueOf((this.uploaded[0] * 1.0f) / this.total[0]);
        String resultStr = String.format(Locale.US, "%.3f", objArr);
        builder.setTaskStatus(Float.parseFloat(resultStr));
        ManagerUtils.reportTask(task, builder.toJson());
    }

    @Override
    public void onPublished(PublishResult.ShareInfo shareInfo) {
        // Success clears both flags and reports the content id with a full ratio of 1.0.
        this.uploadManager.uploading = false;
        this.uploadManager.publishing = false;
        ManagerUtils.postToExecutor(new NotifyVideoShareInfoTask(this, shareInfo));
        SensorsLogConst.Tasks task = SensorsLogConst.Tasks.UPLOAD;
        EventBuilder builder = StringUtil.newEventBuilder("video");
        builder.setElementId(shareInfo.getContentId());
        builder.setTaskAction("upload_end");
        builder.setTaskResult("SUCCESS");
        builder.setTaskStatus(1.0f);
        ManagerUtils.reportTask(task, builder.toJson());
    }
}
