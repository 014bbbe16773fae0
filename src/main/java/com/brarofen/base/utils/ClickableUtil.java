package com.brarofen.base.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: one timestamp is shared by all callers, so a tap anywhere blocks
 * taps everywhere for the interval.
 */
public class ClickableUtil {

    private static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickableUtil() {
    }

    public static boolean checkClickable() {
        return checkClickable(DEFAULT_INTERVAL);
    }

    /**
     * True when at least {@code intervalMillis} passed since the last accepted tap; the tap is
     * then recorded. A rejected tap does not move the timestamp.
     */
    public static synchronized boolean checkClickable(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
