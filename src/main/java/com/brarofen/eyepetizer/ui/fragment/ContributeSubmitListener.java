/*
 * Validates and sends the feedback form when the toolbar's submit area is clicked. It reads the
 * fragment's three fields and rejects empty content or an invalid email with a warning. Otherwise
 * it sends a FeedbackPostRequest whose success and error listeners receive the same values. Both
 * listeners call logContributeEvent to report the outcome, so submit, success and failure share
 * one reporting path.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.request.post.FeedbackPostRequest;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

class ContributeSubmitListener implements View.OnClickListener {

    final ContributeFragment fragment;

    ContributeSubmitListener(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the task payload: status and result as enum names, the submitted fields under
     * message, email and name, and error_message only when it is non-null, so a success report has
     * no such key. On a JSONException the stack trace is printed and nothing is reported.
     */
    static void logContributeEvent(ContributeSubmitListener listener, TaskEvent.Status taskStatus, TaskEvent.Result taskResult, String errorMessage, String message,
                                           String email, String nickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_status", taskStatus.name());
            jsonObject.put("task_result", taskResult.name());

            jsonObject.put("message", message);
            jsonObject.put("email", email);
            jsonObject.put("name", nickName);

            if (errorMessage != null) {
                jsonObject.put("error_message", errorMessage);
            }
            ManagerUtils.reportTask(SensorsLogConst.Tasks.CONTRIBUTE, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        final String email = fragment.editTextEmail.getText().toString();
        final String content = fragment.editTextContent.getText().toString();
        final String nickName = fragment.editTextNickName.getText().toString();

        if (TextUtils.isEmpty(content)) {
            CommonUtils.showWarningResource(R.string.share_is_empty_tip);
            return;
        }

        // The email must pass ManagerUtils.isValidEmail; whether an empty email is accepted is
        // decided there.
        if (!TextUtils.isEmpty(content) && !ManagerUtils.isValidEmail(email)) {
            CommonUtils.showWarningResource(R.string.share_email_illgeal);
            return;
        }

        // The first argument is the about_contact resource string read through the activity, so
        // the fragment must still be attached when the click arrives.
        FeedbackPostRequest request = new FeedbackPostRequest(fragment.getActivity().getString(R.string.about_contact), content,
                email, nickName);

        // Each listener gets its own copy of the submitted values because the request finishes
        // later, after the fields may have changed.
        request.send(new ContributeSuccessListener(this, content, email, nickName, v), new ContributeErrorListener(this, content, email, nickName));

        // show loading
        CommonUtils.showWarningResource(R.string.share_to_feedback_request_loading);
        // Logs the send click, labelled with the toolbar's current right-side text.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SEND,
                fragment.toolbar.getRightTextView().getText().toString(), null);
    }
}
