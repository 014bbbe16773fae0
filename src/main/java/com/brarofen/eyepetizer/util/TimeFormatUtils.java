/*
 * Formats a timestamp as a relative Chinese label: today's time alone, yesterday with a prefix, a
 * weekday name for earlier days in the same week, and otherwise a month-day or full date with a
 * period-of-day word before the time. Every call builds new SimpleDateFormat objects that use the
 * default locale and time zone.
 */
package com.brarofen.eyepetizer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    public static String formatHourMinute(long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(millisecond));
    }

    public static String formatRelativeTime(long millisecond) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millisecond);
        // Splits the hour into 0-5, 6-11, exactly 12, 13-17 and 18-23, each with its own word,
        // which goes before HH:mm in both patterns.
        int hourOfDay = time.get(Calendar.HOUR_OF_DAY);
        String time_period = "";
        if (hourOfDay >= 0 && hourOfDay < 6) {
            time_period = "凌晨";
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            time_period = "早上";
        } else if (hourOfDay == 12) {
            time_period = "中午";
        } else if (hourOfDay > 12 && hourOfDay < 18) {
            time_period = "下午";
        } else if (hourOfDay >= 18) {
            time_period = "晚上";
        }
        String pattern1 = "M月d日 " + time_period + "HH:mm";
        String pattern2 = "yyyy年M月d日 " + time_period + "HH:mm";
        String result = "";
        boolean sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
        if (sameYear) {
            boolean sameMonth = now.get(Calendar.MONTH) == time.get(Calendar.MONTH);
            if (sameMonth) {
                // The difference counts days within the same month only; e.g. now on the 10th and
                // the time on the 9th gives 1 and the yesterday form, while later days in the
                // month give negative values and fall to the default case.
                int deltaDay = now.get(Calendar.DAY_OF_MONTH) - time.get(Calendar.DAY_OF_MONTH);
                switch (deltaDay) {
                    case 0:
                        result = formatHourMinute(millisecond);
                        break;
                    case 1:
                        result = "昨天 " + formatHourMinute(millisecond);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Two to six days back shows a weekday only when WEEK_OF_MONTH matches,
                        // and a Sunday (DAY_OF_WEEK 1) still uses the month-day pattern.
                        boolean sameWeek = now.get(Calendar.WEEK_OF_MONTH) == time.get(Calendar.WEEK_OF_MONTH);
                        if (sameWeek) {
                            if (time.get(Calendar.DAY_OF_WEEK) == 1) {
                                result = formatWithPattern(millisecond, pattern1);
                            } else {
                                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one
                                // gives the chineseWeekdays index.
                                result = chineseWeekdays[time.get(Calendar.DAY_OF_WEEK) - 1] + " " + formatHourMinute(millisecond);
                            }
                        } else {
                            result = formatWithPattern(millisecond, pattern1);
                        }
                        break;
                    default:
                        result = formatWithPattern(millisecond, pattern1);
                        break;
                }
            } else {
                result = formatWithPattern(millisecond, pattern1);
            }
        } else {
            // Times in another year use the pattern that includes the year.
            result = new SimpleDateFormat(pattern2).format(new Date(millisecond));
        }
        return result;
    }

    public static String formatWithPattern(long millisecond, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(millisecond));
    }

    static String[] chineseWeekdays = new String[]{
            "周日", "周一", "周二", "周三", "周四", "周五", "周六",
    };
}
