/*
 * Continues a password change once the current password is verified: success calls submit on the
 * password screen, while failure only re-enables the code input and ignores the message.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

//密码修改辅助校验
class TeensPasswordSetCallback implements TeensModeUtils.TeensModeCallback {
    final TeensPasswordSetActivity activity;

    TeensPasswordSetCallback(TeensPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.submit();
    }

    @Override
    public void onFailed(String msg) {
        activity.etPassword.setEnabled(true);
    }
}
