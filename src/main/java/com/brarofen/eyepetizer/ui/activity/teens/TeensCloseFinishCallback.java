package com.brarofen.eyepetizer.ui.activity.teens;

//close finish状态辅助类
class TeensCloseFinishCallback implements TeensModeUtils.TeensModeCallback {
    final TeensCloseSettingDocActivity activity;

    TeensCloseFinishCallback(TeensCloseSettingDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailed(String msg) {

    }
}
