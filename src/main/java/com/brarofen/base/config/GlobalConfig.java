package com.brarofen.base.config;

import android.content.Context;

/**
 * Process-wide settings that the base utilities read: the application context, the debug switch
 * and the name of the app's root folder on external storage. The application sets them once in
 * onCreate, before anything reads them.
 */
public class GlobalConfig {

    private static Context appContext;
    private static boolean debug;
    private static String appRootDir;

    private GlobalConfig() {
    }

    /**
     * Keeps the application context, never an activity, so nothing is leaked.
     */
    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Null until setAppContext has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Folder name under the external storage root, e.g. "eyepetizer".
     */
    public static void setAppRootDir(String dirName) {
        appRootDir = dirName;
    }

    public static String getAppRootDir() {
        return appRootDir;
    }

    /**
     * Card names are drawn over the cards only in debug builds.
     */
    public static boolean isNeedShowCardName() {
        return debug;
    }
}
