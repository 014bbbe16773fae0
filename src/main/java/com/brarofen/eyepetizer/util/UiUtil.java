package com.brarofen.eyepetizer.util;

/**
 * Screen metrics and messages for the live pages.
 */
public class UiUtil {

    public static int getScreenHeight() {
        return CommonUtils.getScreenHeight();
    }

    public static int getStatusBarHeight() {
        return CommonUtils.getStatusBarHeight();
    }

    public static int dp2px(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static void showToast(String message) {
        CommonUtils.showToast(message);
    }

    public static void showToastRes(int resId) {
        CommonUtils.showToastResource(resId);
    }

    /**
     * A warning-style message, e.g. that the network is gone.
     */
    public static void showTip(String tip) {
        CommonUtils.showWarning(tip);
    }
}
