package com.brarofen.eyepetizer.util;

/**
 * Posts work to the main thread.
 */
public class HandlerUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.postToMainDelayed(runnable, delayMillis);
    }
}
