package com.brarofen.eyepetizer.manager;

/**
 * Values that outlive the process, e.g. the tab order the user arranged, kept in the app settings
 * under their key.
 */
public class CacheManager {

    public static void put(String key, String value) {
        ManagerUtils.putStringSetting(key, value);
    }
}
