package com.brarofen.eyepetizer.util;

/**
 * Short names the live pages use for messages.
 */
public class i0 {

    public static void f0(int resId) {
        CommonUtils.showToastResource(resId);
    }

    public static void g0(String message) {
        CommonUtils.showToast(message);
    }
}
