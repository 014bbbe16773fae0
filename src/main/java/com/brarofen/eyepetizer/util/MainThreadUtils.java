/*
 * Each method passes its arguments unchanged to ThreadHelper, which does the posting and the
 * cancelling.
 */
package com.brarofen.eyepetizer.util;

/**
 * Main-thread posting for the card holders.
 */
public class MainThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.postToMainDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        ThreadHelper.removeFromMain(runnable);
    }
}
