package com.brarofen.eyepetizer.util;

import java.util.Locale;

/**
 * Time texts for countdowns.
 */
public class TimeUtil {

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15" and 0 gives "00:00". Negative values count as 0.
     */
    public static String formatMinutesSeconds(int seconds) {
        int total = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }
}
