/*
 * Passes the share-info reply from ApiManager to a ShareCallback, which may be null.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class ShareSubscriber extends BaseSubscriber {

  final ShareCallback callback;

  @SuppressWarnings("WeakerAccess")
  ShareSubscriber(ShareCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onError(int errorCode, String message) {
    // The error code and message are dropped; the callback always gets an empty string.
    if (callback != null) {
      callback.onFailed("");
    }
  }

  @Override
  public void onSuccess(Object data) {
    NewApiResult<ShareModel> mShareModelNewApiResult = (NewApiResult<ShareModel>) data;
    if (callback != null) {
      // The result may be null if the reply carried none; it is passed on unchecked.
      callback.onShareLoaded(mShareModelNewApiResult.getResult());
    }
  }
}
