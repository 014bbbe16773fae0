package com.brarofen.base.utils;

/**
 * String checks that accept null.
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * True for null and for a sequence of length 0. Blanks count as text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
