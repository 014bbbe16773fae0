/*
 * Handles the result of the shield request for the PGC detail tab: both paths show the server
 * message as a toast, and only success marks the fragment's model as shielded.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;

class PgcDetailShieldSubscriber2 extends ApiResultSubscriber<Void> {

  PgcDetailShieldSubscriber2(PgcDetailTabFragment fragment) {
    this.fragment = fragment;
  }

  final PgcDetailTabFragment fragment;

  @Override public void onError(int status, String message) {
    CommonUtils.showToast(message);
  }

  @Override public void onSuccess(String message) {
    CommonUtils.showToast(message);
    fragment.model.getShield().setShielded(true);
  }

}
