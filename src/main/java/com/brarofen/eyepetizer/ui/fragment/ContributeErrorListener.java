/*
 * Handles a failed feedback submission sent by ContributeSubmitListener. It keeps the content,
 * email and nickname that were sent, and reports a FAIL end event with the server's response body
 * when there is one. It then shows a warning, but only if the owning fragment is still alive.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.camera.core.impl.CameraValidator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.io.UnsupportedEncodingException;

class ContributeErrorListener implements Response.ErrorListener {

    /**
     * The listener that sent the request; it gives access to the fragment for the liveness check
     * below.
     */
    final ContributeSubmitListener submitListener;

    final String content;

    final String email;

    final String nickName;

    ContributeErrorListener(ContributeSubmitListener submitListener, String content, String email, String nickName) {
        this.submitListener = submitListener;
        this.content = content;
        this.email = email;
        this.nickName = nickName;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            if (volleyError != null && volleyError.networkResponse != null) {
                // Decodes the raw error body with the charset that CameraValidator.parseCharset
                // takes from the response headers; this String constructor is what can throw
                // UnsupportedEncodingException.
                String result = new String(volleyError.networkResponse.data, CameraValidator.parseCharset(volleyError.networkResponse.headers));
                ContributeSubmitListener.logContributeEvent(submitListener, TaskEvent.Status.END, TaskEvent.Result.FAIL, result, content, email, nickName);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The failure is reported before this check, so it is logged even after the user has left
        // the screen; only the warning is skipped.
        if (!ManagerUtils.isFragmentAlive(submitListener.fragment)) {
            return;
        }

        CommonUtils.showWarningResource(2131952049);
    }
}
