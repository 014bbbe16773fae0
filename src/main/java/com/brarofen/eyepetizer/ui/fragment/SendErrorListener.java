/*
 * Handles a Volley error for a feedback request: it lets the form be sent again, logs the failure
 * with the server's response body when there is one, and shows the fragment's error text.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.camera.core.impl.CameraValidator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.io.UnsupportedEncodingException;

class SendErrorListener implements Response.ErrorListener {

  final SendClickListener clickListener;
  final String message;
  final String email;

  SendErrorListener(SendClickListener clickListener, String message, String email) {
    this.clickListener = clickListener;
    this.message = message;
    this.email = email;
  }

  @Override public void onErrorResponse(VolleyError error) {
    // Cleared before the liveness check, so the flag is reset even when the fragment has gone.
    clickListener.fragment.isSubmitting = false;
    if (!ManagerUtils.isFragmentAlive(clickListener.fragment)) {
      return;
    }

    try {
      // Only a response with a network body is logged, with the body bytes decoded in a charset
      // taken from the response headers; without one, no event is logged but the warning still
      // shows.
      if (error != null && error.networkResponse != null) {
        String errorString = new String(error.networkResponse.data, CameraValidator.parseCharset(error.networkResponse.headers));
        clickListener.logFeedbackEvent(TaskEvent.Status.END, TaskEvent.Result.FAIL, errorString, message, email);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    CommonUtils.showWarning(clickListener.fragment.getErrorText());
  }
}
