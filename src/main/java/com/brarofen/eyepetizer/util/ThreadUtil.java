package com.brarofen.eyepetizer.util;

/**
 * Main-thread posting for the live pages; the work goes through ThreadHelper.
 */
public class ThreadUtil {

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.postToMainDelayed(runnable, delayMillis);
    }

    public static void removeFromMain(Runnable runnable) {
        ThreadHelper.removeFromMain(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadHelper.runOnMainThread(runnable);
    }
}
