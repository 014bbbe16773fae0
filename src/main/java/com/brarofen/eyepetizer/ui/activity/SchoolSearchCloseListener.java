/*
 * Click handler that calls finish on SchoolSearchActivity and then logs a close click labelled
 * "cancel" through ManagerUtils.logClickSimple.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class SchoolSearchCloseListener implements View.OnClickListener {
    final SchoolSearchActivity activity;

    SchoolSearchCloseListener(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    @Override
    public void onClick(View view) {
        // finish() only marks the activity for teardown, so the log call still runs.
        this.activity.finish();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "cancel", null);
    }
}
