package com.brarofen.eyepetizer.util;

/**
 * Main-thread posting for the card holders.
 */
public class r1 {

    public static void b(Runnable runnable, long delayMillis) {
        ThreadHelper.postToMainDelayed(runnable, delayMillis);
    }

    public static void e(Runnable runnable) {
        ThreadHelper.removeFromMain(runnable);
    }
}
