// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.common.utils;

public class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
