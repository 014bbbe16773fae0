/*
 * Cancel handler for VideoReplyAddActivity. In this order, it saves the draft with saveDraft,
 * hides the soft keyboard, finishes the activity, and logs a cancel click with null label and
 * extra.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class ReplyCancelClickListener implements View.OnClickListener {
    final VideoReplyAddActivity activity;

    ReplyCancelClickListener(VideoReplyAddActivity videoReplyAddActivity) {
        this.activity = videoReplyAddActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveDraft();
        SystemUtil.hideSoftKeyboard(this.activity);
        this.activity.finish();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, null, null);
    }
}
