package com.brarofen.eyepetizer.util;

/**
 * Short names the card holders use for messages and the screen width.
 */
public class CardUiUtils {

    /**
     * Shows the string resource as a message.
     */
    public static void showToastResource(int resId) {
        CommonUtils.showToastResource(resId);
    }

    public static void showToast(String message) {
        CommonUtils.showToast(message);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return CommonUtils.getScreenWidth();
    }
}
