/*
 * Handles a teens-mode result for the close-setting screen: success shows a password-set toast and
 * finishes that activity, while failure toasts the message it is given.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import com.brarofen.eyepetizer.util.CommonUtils;

//close finish状态辅助类
class TeensCloseFinishCallback implements TeensModeUtils.TeensModeCallback {
    final TeensCloseSettingDocActivity activity;

    TeensCloseFinishCallback(TeensCloseSettingDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CommonUtils.showToast("密码设置成功");
        activity.finish();
    }

    @Override
    public void onFailed(String msg) {
        CommonUtils.showToast(msg);
    }
}
