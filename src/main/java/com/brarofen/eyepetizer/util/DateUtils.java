/*
 * Formats and parses dates with fixed patterns and derives labels from calendar fields: a zodiac
 * sign, English weekday and month names, a day/hour/minute/second duration string, and a check for
 * whether an instant falls on today. The shared SimpleDateFormat objects are kept one per thread,
 * while getZodiacSign builds its own formatter on every call.
 */
package com.brarofen.eyepetizer.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; this one uses the
     * default locale.
     */
    private static ThreadLocal<DateFormat> dotDateFormat = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy.MM.dd");
        }
    };

    private static final ThreadLocal<DateFormat> dashDateFormat = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    private static final ThreadLocal<DateFormat> dateTimeFormat = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    private static final ThreadLocal<DateFormat> monthDayTimeFormat = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        }
    };


    public static String getZodiacSign(long uploadTime) {
        String zodiacSign = "";

        // Thirteen entries, with the first sign repeated at the end so that a date on or after the
        // December boundary maps to index 12.
        String[] constellations = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

        // Day of the month on which the next sign begins, indexed by month minus one.
        final int[] zodiacBoundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        Date date = new Date(uploadTime);

        // Formatting uses the default time zone, so month and day are taken from local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);

        String[] tmp = dateStr.split("-");

        // Example: 15 March gives month 3 and boundary 21; since 15 < 21, index 2 is used, while
        // 25 March uses index 3.
        if (Integer.parseInt(tmp[2])
                < zodiacBoundaryDays[Integer.parseInt(tmp[1]) - 1]) {
            zodiacSign = constellations[Integer.parseInt(tmp[1]) - 1];
        } else {
            zodiacSign = constellations[Integer.parseInt(tmp[1])];
        }


        return zodiacSign;
    }

    private static final String[] monthNames = new String[]{
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December",
    };

    private static final String[] weekdayNames = new String[]{
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",
    };

    public static String formatDotDate(Date date) {
        return dotDateFormat.get().format(date);
    }

    public static String formatMonthDayTime(Date date) {
        return monthDayTimeFormat.get().format(date);
    }

    public static String formatDashDate(Date date) {
        return dashDateFormat.get().format(date);
    }

    /**
     * Returns a calendar in the default locale and time zone set to the given instant.
     */
    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        date.setTime(millis);
        calendar.setTime(date);
        return calendar;
    }

    public static String getWeekdayName(int dayOfWeek) {
        // Maps Calendar's DAY_OF_WEEK, where 1 is Sunday, to an array index; zero or negative
        // input gives Sunday, and values above 7 throw ArrayIndexOutOfBoundsException.
        int index = dayOfWeek > 0 ? --dayOfWeek : 0;
        return weekdayNames[index];
    }

    public static String getMonthName(int month) {
        // Takes a month where 1 is January, unlike Calendar.MONTH which starts at 0; zero or
        // negative input gives January.
        int index = month > 0 ? --month : 0;
        return monthNames[index];
    }

    /**
     * Splits millis into whole days and the hours, minutes and seconds that remain after each
     * larger unit; e.g. 90061000 ms gives 01天 01时 01分 01秒. The first array element is "true" only
     * when millis is exactly zero.
     */
    public static String[] formatDurationParts(long millis) {
        long days = millis / (1000 * 60 * 60 * 24);
        long hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (millis % (1000 * 60)) / (1000);
        String result = String.format(Locale.CHINA, "%02d天 %02d时 %02d分 %02d秒", days, hours, minutes, seconds);
        boolean zeroValue = millis == 0;
        return new String[]{String.valueOf(zeroValue), result};
    }

    public static String formatMinutesSeconds(int targetSeconds) {
        // Only the remainder after whole hours is shown, so 3725 seconds gives "02:05".
        int hours = (targetSeconds) / 3600;
        int result = targetSeconds % 3600;
        long minutes = (result) / 60;
        long seconds = (result) % 60 / 1;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Compares era, year and day of year of the instant with those of the current time, both in
     * the default time zone.
     */
    public static boolean isSameDay(long millis) {
        Date dateA = new Date(millis);
        Date dateB = new Date();
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(dateA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTime(dateB);
        return calendarA.get(Calendar.ERA) == calendarB.get(Calendar.ERA) &&
                calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) && calendarA.get(Calendar.DAY_OF_YEAR) == calendarB
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Expects the yyyy-MM-dd HH:mm:ss pattern and throws ParseException when the start of the text
     * does not match it.
     */
    public static Date parseDateTime(String s) throws ParseException {
        return dateTimeFormat.get().parse(s);
    }

}
