package com.brarofen.eyepetizer.util;

/**
 * Reads and writes the app's preferences (AppPrefs).
 */
public class PrefUtil {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppPrefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        AppPrefs.putBoolean(key, value);
    }
}
