/*
 * Handles a report result: success shows the report-done toast, error code -3 shows the server's
 * error text, and every other error is dropped silently. The helper passed to the constructor is
 * not kept.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizer.util.CommonUtils;

class ReportResultSubscriber extends BaseSubscriber<NewApiResult<String>> {

    ReportResultSubscriber(PrivateMessageShieldHelper helper) {
    }

    @Override
    public void onSuccess(NewApiResult<String> data) {
        CommonUtils.showToastRes(R.string.report_done);
    }

    @Override
    public void onError(int reason, String error) {
        if (reason == -3) {
            CommonUtils.showToast(error);
        }
    }
}
