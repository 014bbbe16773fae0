/*
 * Submit handler for VideoReplyAddActivity. The comment is sent at once when no image is picked or
 * when imageUrl is already set. Otherwise uploadImage is started with false and nothing is sent
 * here. The click is then logged as a completion labelled "reply", and a CalendarSignInfo carrying
 * defaultTravelReason is attached when travelModel is present.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.CalendarSignInfo;

class ReplySubmitClickListener implements View.OnClickListener {
    final VideoReplyAddActivity activity;

    ReplySubmitClickListener(VideoReplyAddActivity videoReplyAddActivity) {
        this.activity = videoReplyAddActivity;
    }

    @Override
    public void onClick(View view) {
        // A picked image has to be uploaded before the comment can be sent
        if (TextUtils.isEmpty(this.activity.imagePath)) {
            VideoReplyAddActivity.sendComment(this.activity);
        } else if (TextUtils.isEmpty(this.activity.imageUrl)) {
            VideoReplyAddActivity.uploadImage(this.activity, false);
        } else {
            VideoReplyAddActivity.sendComment(this.activity);
        }
        // Logging happens right after the click, before any upload or send has finished.
        if (this.activity.travelModel != null) {
            CalendarSignInfo calendarSignInfo = new CalendarSignInfo();
            calendarSignInfo.setElementTitle(this.activity.defaultTravelReason);
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COMPLETE, "reply", null, calendarSignInfo);
            return;
        }
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COMPLETE, "reply", null);
    }
}
