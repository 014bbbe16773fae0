package com.brarofen.eyepetizer.util;

/**
 * Counters kept in the app's preferences.
 */
public class r0 {

    /**
     * The KEY_EVENT_SUM counter of key user actions.
     */
    public static int i() {
        return AppPrefs.getKeyEventSum();
    }

    public static void q(String key, int value) {
        AppPrefs.putInt(key, value);
    }
}
