/*
 * Handles the home page's upload prompt. On click it starts publishing, then posts the fragment's
 * hideGuideRunnable to the main thread to hide the guide. Last, it logs a create-button click
 * tagged with the new-user upload task.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;

class HomePageUploadClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    HomePageUploadClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomePageFragment.startPublish(this.fragment);
        ManagerUtils.postToMainThread(this.fragment.hideGuideRunnable);
        TaskBaseInfo taskBaseInfo = new TaskBaseInfo();
        // The TaskBaseInfo names the task, and the click log sends it as the event model.
        taskBaseInfo.setTaskName(SensorsLogConst.Tasks.NEW_USER_UPLOAD.getName());
        taskBaseInfo.setTaskAction("new_user_upload_pop_up");
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CREATE, "立即发布", null, taskBaseInfo);
    }
}
