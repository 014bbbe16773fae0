package com.brarofen.eyepetizer.manager;

/**
 * The app settings (the ones ConfigsManager also stores the common-init sections in) and dp
 * conversion, for the recommend tip.
 */
public class PrefUtils {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ManagerUtils.getBooleanSetting(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        ManagerUtils.putBooleanSetting(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return ManagerUtils.getStringSetting(key, defaultValue);
    }

    public static float dpToPx(float dp) {
        return ManagerUtils.dpToPxFloat(dp);
    }
}
