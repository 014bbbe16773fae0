/*
 * Handles a Volley success for a feedback request: if the fragment is still alive, it logs a
 * successful task, shows the success text and leaves the screen.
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

class SendSuccessListener implements Response.Listener<Object> {

  final SendClickListener clickListener;
  final String message;
  final String email;
  /**
   * The clicked view, kept only to find its host activity after the response arrives.
   */
  final View view;

  SendSuccessListener(SendClickListener clickListener, String message, String email, View view) {
    this.clickListener = clickListener;
    this.message = message;
    this.email = email;
    this.view = view;
  }

  @Override public void onResponse(Object response) {
    // A fragment that is gone gets no log, toast or back navigation.
    if (ManagerUtils.isFragmentAlive(clickListener.fragment)) {
      clickListener.logFeedbackEvent(TaskEvent.Status.END, TaskEvent.Result.SUCCESS, null, message, email);
      CommonUtils.showToast(clickListener.fragment.getSuccessText());
      Activity activity = UiUtils.getActivity(view);
      if (activity != null) {
        activity.onBackPressed();
      }
    }
  }
}
