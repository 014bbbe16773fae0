/*
 * Click handler that finishes FriendListActivity and then logs a close click labelled "cancel"
 * through ManagerUtils.logClickSimple.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class FriendListCloseListener implements View.OnClickListener {
    final FriendListActivity activity;

    FriendListCloseListener(FriendListActivity friendListActivity) {
        this.activity = friendListActivity;
    }

    @Override
    public void onClick(View view) {
        // finish() only schedules teardown, so the log call after it still runs.
        this.activity.finish();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "cancel", null);
    }
}
