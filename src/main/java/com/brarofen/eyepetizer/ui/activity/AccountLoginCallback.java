/*
 * Teens-mode callback for the account screen: success hands RESULT_OK back to whoever started
 * AccountActivity and closes it, while failure only toasts the message and leaves the screen open.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;

import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

class AccountLoginCallback implements TeensModeUtils.TeensModeCallback {
    final AccountActivity activity;

    AccountLoginCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onSuccess() {
        // Refreshes the teens status, then returns RESULT_OK to the caller and closes.
        TeensModeUtils.checkTeensStatus(true);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onFailed(String message) {
        CommonUtils.showToast(message);
    }
}
