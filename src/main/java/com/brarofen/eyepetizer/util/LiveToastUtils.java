package com.brarofen.eyepetizer.util;

/**
 * Short names the live pages use for messages.
 */
public class LiveToastUtils {

    public static void showToastResource(int resId) {
        CommonUtils.showToastResource(resId);
    }

    public static void showToast(String message) {
        CommonUtils.showToast(message);
    }
}
