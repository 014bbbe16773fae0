/*
 * Every method passes its arguments unchanged to AppPrefs, so a value written here is read back
 * under the same key through PrefUtil or SharedPrefsUtil too.
 */
package com.brarofen.eyepetizer.util;

/**
 * Reads and writes the app's preferences (AppPrefs).
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppPrefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        AppPrefs.putBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return AppPrefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        AppPrefs.putInt(key, value);
    }
}
