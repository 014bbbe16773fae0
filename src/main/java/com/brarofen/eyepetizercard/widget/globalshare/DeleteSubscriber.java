/*
 * Receives the result of a delete request and, on success, tells the share listener held by the
 * given GlobalShareUtil which metro was deleted; errors are ignored.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class DeleteSubscriber extends BaseSubscriber<NewApiResult> {
  final GlobalShareUtil util;

  DeleteSubscriber(GlobalShareUtil util) {
    this.util = util;
  }

  @Override
  public void onError(int code, String message) {
  }

  @Override
  public void onSuccess(NewApiResult newApiResult) {
    if (util.shareListener != null) {
      util.shareListener.onDeleteSuccess(util.metro);
    }
  }
}
