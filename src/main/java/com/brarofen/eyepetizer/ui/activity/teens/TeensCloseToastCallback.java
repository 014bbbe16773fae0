/*
 * Reports a teens-mode result on the close-setting screen by toast only. Success shows a
 * mode-closed message and failure shows the given text; the held activity is not finished here.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import com.brarofen.eyepetizer.util.CommonUtils;

//close 界面状态辅助类
class TeensCloseToastCallback implements TeensModeUtils.TeensModeCallback {
    final TeensCloseSettingDocActivity activity;

    TeensCloseToastCallback(TeensCloseSettingDocActivity teensCloseSettingDocActivity) {
        this.activity = teensCloseSettingDocActivity;
    }

    @Override
    public void onSuccess() {
        CommonUtils.showToast("青少年模式成功关闭");
    }

    @Override
    public void onFailed(String msg) {
        CommonUtils.showToast(msg);
    }
}
