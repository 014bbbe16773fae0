package com.brarofen.eyepetizer.util;

/**
 * Short names the card holders use for messages and the screen width.
 */
public class b0 {

    /**
     * Shows the string resource as a message.
     */
    public static void Y(int resId) {
        CommonUtils.showToastResource(resId);
    }

    public static void Z(String message) {
        CommonUtils.showToast(message);
    }

    /**
     * Screen width in pixels.
     */
    public static int r() {
        return CommonUtils.getScreenWidth();
    }
}
