/*
 * Click handler for the reply input. It opens the composer for the current video and logs the
 * click using the input's current text.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

/**
 * 评论输入框
 */
class VideoReplyQuoteClickListener implements View.OnClickListener {
    final VideoReplyActivity activity;

    VideoReplyQuoteClickListener(VideoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When args is present, the activity's resourceType is passed along. Without args, every
        // argument other than videoId is an empty string.
        if (activity.args != null) {
            VideoReplyAddActivity.startForVideo(activity, activity.videoId, "",
                    activity.resourceType, "");
        } else {
            VideoReplyAddActivity.startForVideo(activity, activity.videoId, "", "", "");
        }

        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.OPEN, activity.addReplyText.getText().toString(),
                null);
    }
}
