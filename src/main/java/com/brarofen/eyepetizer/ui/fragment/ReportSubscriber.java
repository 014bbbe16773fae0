/*
 * Turns report results into toasts. Success shows on onSuccess and also on an error code of 200.
 * Code -3 shows the server's message, and any other code is only logged.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.util.Log;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class ReportSubscriber extends BaseSubscriber {
  final UgcDetailControlFragment fragment;

  ReportSubscriber(UgcDetailControlFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(int errCode, String errMsg) {
    if (errCode == 200) {
      CommonUtils.showToast(fragment.getString(R.string.toast_report_success));
    } else if (errCode == -3) {
      CommonUtils.showToast(errMsg);
    } else {
      Log.e(UgcDetailControlFragment.TAG, "onError: errCode : "+errCode+" errMsg : "+errMsg);
    }
  }

  @Override
  public void onSuccess(Object o) {
    // The cast expects the API to emit a NewApiResult; any other type throws ClassCastException.
    NewApiResult result = (NewApiResult) o;
    Log.e(UgcDetailControlFragment.TAG, "onSuccess: "+result);
    CommonUtils.showToast(fragment.getString(R.string.toast_report_success));
  }
}
