package com.brarofen.eyepetizer.ui.activity.teens;

/**
 * Submits the password screen once verifyPassword succeeds; onFailed ignores its message, so this
 * callback shows no error itself.
 */
class TeensPasswordVerifyCallback implements TeensModeUtils.TeensModeCallback {
    final TeensPasswordSetActivity activity;

    TeensPasswordVerifyCallback(TeensPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.submit();
    }

    @Override
    public void onFailed(String msg) {

    }
}
