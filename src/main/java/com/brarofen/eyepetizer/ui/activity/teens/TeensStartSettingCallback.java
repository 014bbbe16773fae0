/*
 * Closes the start-setting screen once teens mode opens: success sets RESULT_OK, finishes the
 * screen and logs, while failure is ignored.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.util.Log;

//start状态辅助类
class TeensStartSettingCallback implements TeensModeUtils.TeensModeCallback {
    final TeensStartSettingDocActivity activity;

    TeensStartSettingCallback(TeensStartSettingDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        final TeensStartSettingDocActivity ctx = activity;
        // The result is set before finish so that the launching screen receives RESULT_OK.
        ctx.setResult(Activity.RESULT_OK);
        ctx.finish();
        Log.i(TeensStartSettingDocActivity.simpleClassName, "青少年模式设置成功");
    }

    @Override
    public void onFailed(String msg) {

    }
}
