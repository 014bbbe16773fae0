/*
 * Provides a static getter that always returns the empty string.
 */
package com.brarofen.eyepetizer.util;

public class EmptyText {

    public static String getText() {
        return "";
    }
}
