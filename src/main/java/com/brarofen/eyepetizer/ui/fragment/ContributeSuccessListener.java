/*
 * Handles a successful feedback submission. If the fragment is still alive, it reports a SUCCESS
 * end event, shows a success message and presses back on the activity found from the clicked view.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

class ContributeSuccessListener implements Response.Listener {

    final ContributeSubmitListener submitListener;

    final String content;

    final String email;

    final String nickName;

    final View view;

    ContributeSuccessListener(ContributeSubmitListener submitListener, String content, String email, String nickName, View view) {
        this.submitListener = submitListener;
        this.content = content;
        this.email = email;
        this.nickName = nickName;
        this.view = view;
    }

    @Override
    public void onResponse(Object o) {
        // Unlike the error path, nothing is logged when the fragment is gone, because this return
        // comes before the report.
        if (!ManagerUtils.isFragmentAlive(submitListener.fragment)) {
            return;
        }

        ContributeSubmitListener.logContributeEvent(submitListener, TaskEvent.Status.END, TaskEvent.Result.SUCCESS, null, content, email, nickName);
        CommonUtils.showWarningResource(R.string.share_to_feedback_request_success);
        // The activity is found from the clicked toolbar view kept in the constructor; if none is
        // found, the screen stays open after the message.
        Activity activity = UiUtils.getActivity(view);
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
