/*
 * Receives the outcome of a publish request and turns it into view updates and an upload-end
 * tracking event. On error or success it first clears the manager's in-progress flags. It then
 * posts a task that walks the manager's views, and finally reports a task event whose element type
 * comes from the upload type given at construction. Types other than image and video only get the
 * flags cleared.
 */
package com.brarofen.eyepetizer.upload;

import compat.outline.shared.util.StringUtil;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.helper.MedalCardDialogHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

class UploadResultListener implements PublishManager.PublishCallback {

    /**
     * Fixed for each listener; it picks the element type and decides whether any view or tracking
     * work happens at all.
     */
    final UploadInfoModel.TYPE uploadType;
    final UploadManager2 manager;

    UploadResultListener(final UploadManager2 manager, final UploadInfoModel.TYPE type) {
        this.manager = manager;
        this.uploadType = type;
    }

    @Override
    public void onError(int errCode, String msg) {
        // Boxed zero passed as both element id and task status of the failure event.
        Integer zero = 0;
        // Only uploading is cleared here; publishing keeps its value, unlike in onPublished.
        manager.uploading = false;
        if (UploadInfoModel.TYPE.IMAGE == uploadType) {
            // View callbacks run from the posted task rather than on the calling thread, and the
            // file size they get is 0f.
            ManagerUtils.postToExecutor(new Runnable() {
                @Override
                public void run() {
                    for (UploadViewCallback view : manager.views) {
                        view.showFailure(UploadInfoModel.TYPE.IMAGE, 0f);
                    }
                }
            });
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setElementType("image");
            eventBuilder.setElementId(zero);
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("FAIL");
            eventBuilder.setTaskStatus(zero);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        } else if (UploadInfoModel.TYPE.VIDEO == uploadType) {
            ManagerUtils.postToExecutor(new Runnable() {
                @Override
                public void run() {
                    for (UploadViewCallback view : manager.views) {
                        view.showFailure(UploadInfoModel.TYPE.VIDEO, 0f);
                    }
                }
            });
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setElementType("video");
            eventBuilder.setElementId(zero);
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("FAIL");
            eventBuilder.setTaskStatus(zero);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        }
    }

    @Override
    public void onPublished(final PublishResult.ShareInfo info) {
        // Both flags drop before the view work is posted, so the manager already reads as idle
        // while the views are still being told.
        manager.uploading = false;
        manager.publishing = false;

        ManagerUtils.postToExecutor(new Runnable() {
            @Override
            public void run() {
                for (UploadViewCallback view : manager.views) {
                    view.showPublishSuccess(info);
                }
                // Runs once, after every view has been told, using the tag ids of the manager's
                // current upload info.
                MedalCardDialogHelper.getInstance().fetchMedalDialog(manager.uploadInfo.getTagIds(), true);
            }
        });
        // Status 1.0 marks success, against the 0 sent from onError; the element id here is the
        // new content id.
        Float success = 1.0F;
        if (UploadInfoModel.TYPE.IMAGE == uploadType) {
            EventBuilder eventBuilder = StringUtil.newEventBuilder("image");
            eventBuilder.setElementId(info.getContentId());
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("SUCCESS");
            eventBuilder.setTaskStatus(success);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        } else if (UploadInfoModel.TYPE.VIDEO == uploadType) {
            EventBuilder eventBuilder = StringUtil.newEventBuilder("video");
            eventBuilder.setElementId(info.getContentId());
            eventBuilder.setTaskAction("upload_end");
            eventBuilder.setTaskResult("SUCCESS");
            eventBuilder.setTaskStatus(success);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, eventBuilder.toJson());
        }
    }
}
