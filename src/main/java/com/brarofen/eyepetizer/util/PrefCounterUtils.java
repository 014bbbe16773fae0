package com.brarofen.eyepetizer.util;

/**
 * Counters kept in the app's preferences.
 */
public class PrefCounterUtils {

    /**
     * The KEY_EVENT_SUM counter of key user actions.
     */
    public static int getKeyEventSum() {
        return AppPrefs.getKeyEventSum();
    }

    public static void putInt(String key, int value) {
        AppPrefs.putInt(key, value);
    }
}
