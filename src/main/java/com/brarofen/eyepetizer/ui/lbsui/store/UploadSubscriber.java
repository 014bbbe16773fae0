/*
 * Forwards the publish request's outcome to a PublishCallback. Success passes the share info from
 * the result, errors pass the code and message, and a null callback makes both a no-op.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.manager.PublishManager;

class UploadSubscriber extends BaseSubscriber<PublishResult> {

  final PublishManager.PublishCallback listener;

  UploadSubscriber(LbsUploadManager uploadManager, PublishManager.PublishCallback callback) {
    super();
    listener = callback;
  }

  @Override
    public void onError(int errorCode, String msg) {
        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

    @Override
    public void onSuccess(PublishResult result) {
        if (null != listener) {
            // Unwraps the share info so the callback receives the same type that
            // LbsUploadCallback.onPublished takes.
            listener.onPublished(result.getResult());
        }
    }
}
