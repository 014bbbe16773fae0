package com.brarofen.base.utils;

import java.util.Calendar;

/**
 * Time constants in milliseconds and calendar-day arithmetic in the device's time zone.
 */
public class DateUtil {

    public static final long SECOND = 1000L;
    public static final long MINUTE = 60 * SECOND;
    private static final long DAY = 24 * 60 * MINUTE;

    private DateUtil() {
    }

    /**
     * Whole calendar days from the day of {@code timeMillis} to today: 0 for any time today, 1
     * for yesterday, -1 for tomorrow.
     */
    public static int distanceToToday(long timeMillis) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(timeMillis);
        // Rounded, because a day with a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
