package com.brarofen.eyepetizer.util;

/**
 * Screen size and short messages for the tag and ugc pages.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return CommonUtils.getScreenWidth();
    }

    public static void showToast(String message) {
        CommonUtils.showToast(message);
    }
}
