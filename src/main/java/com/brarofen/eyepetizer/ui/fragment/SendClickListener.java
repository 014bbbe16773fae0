/*
 * Handles the send button for FeedbackFragment. onClick checks the form, builds the message from
 * the preset text and the typed content, posts it with FeedbackPostRequest, and hands the outcome
 * to SendSuccessListener or SendErrorListener. Those callbacks reach the fragment through this
 * listener's field and use logFeedbackEvent to report the task result.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.request.post.FeedbackPostRequest;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

import org.json.JSONException;
import org.json.JSONObject;

class SendClickListener implements View.OnClickListener {

  final FeedbackFragment fragment;

  SendClickListener(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Reports the task as a JSON object with status, result, message and email, adding error_message
   * only when one is given; if building the JSON fails, the report is skipped.
   */
  void logFeedbackEvent(TaskEvent.Status status, TaskEvent.Result result, String errorMessage, String message, String email) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("task_status", status.name());
      jsonObject.put("task_result", result.name());
      jsonObject.put("message", message);
      jsonObject.put("email", email);
      if (errorMessage != null) {
        jsonObject.put("error_message", errorMessage);
      }
      ManagerUtils.reportTask(SensorsLogConst.Tasks.FEEDBACK, jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void onClick(View view) {
    // Blocks a second request while one is in flight; the flag is set below and cleared by
    // SendErrorListener.
    if (fragment.isSubmitting) {
      return;
    }

    String type = fragment.feedbackChoiceContainer.getCheckedValue();
    String email = fragment.editTextEmail.getText().toString();
    String content = fragment.editTextContent.getText().toString();

    // Empty content gets its warning first. Only non-empty content with an invalid email gets the
    // email warning, and only a form that passes both checks is sent.
    if (TextUtils.isEmpty(content)) {
      CommonUtils.showWarningResource(R.string.feedback_content_empty);
    } else if (!TextUtils.isEmpty(content) && !ManagerUtils.isValidEmail(email)) {
      CommonUtils.showWarningResource(R.string.email_invalid);
    } else {
      // Set before sending, so taps that arrive before a response are ignored.
      fragment.isSubmitting = true;
      final String message = fragment.presetInfo + content;
      FeedbackPostRequest request = new FeedbackPostRequest(type, message, email, null, -1.0F);
      request.send(new SendSuccessListener(this, message, email, view), new SendErrorListener(this, message, email));

      CommonUtils.showWarningResource(R.string.feedback_sending);
      // The click log uses the toolbar's current right text, which comes from the fragment's
      // overridable submit text.
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SEND, fragment.toolbar.getRightTextView().getText().toString(), null);
      AppPrefs.putBoolean("SPECIAL_FEEDBACK_VISIBILITY", false);
    }
  }
}
