/*
 * Receives the result of the settings update check, and each callback first passes the fragment to
 * checkFragment. A failure shows a warning and logs a failed update click. A result logs success
 * with the flag. When the flag is false and the fragment still has an activity, it offers a dialog
 * whose confirm button opens the market page.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.util.Log;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

import rx.Observer;

class SettingsUpdateObserver implements Observer<Boolean> {
    private final SettingsFragment fragment;

    SettingsUpdateObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        SettingsFragment.checkFragment(fragment);
        Log.d(SettingsFragment.TAG, "onCompleted: check update");
    }

    @Override
    public void onError(Throwable e) {
        SettingsFragment.checkFragment(fragment);
        CommonUtils.showWarning("检查失败，请稍后再试");
        SensorsLogManager.getInstance().logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.UPDATE, "检查版本更新", "fail", null, 0);
    }

    @Override
    public void onNext(Boolean latest) {
        SettingsFragment.checkFragment(fragment);
        // The logged result joins "success" with the flag, for example "successtrue".
        SensorsLogManager.getInstance().logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.UPDATE, "检查版本更新", "success" + latest, null, 0);
        // A false flag leads to the market dialog or a warning, and a true flag shows only a
        // warning.
        if (!latest) {
            if (fragment.getActivity() != null) {
                UiUtils.showTwoButtonDialog(
                          fragment.getContext(),
                          fragment.getString(R.string.faq_going_to_market),
                            "确定",
                          "取消",
                          v -> SettingsFragment.openMarketPage(fragment),
                          v -> { },
                          null);
            } else {
                CommonUtils.showWarning("当前已是最新版本~");
            }
        } else {
            CommonUtils.showWarning("当前已是最新版本");
        }
    }
}
