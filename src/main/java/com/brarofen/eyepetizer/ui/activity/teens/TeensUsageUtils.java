/*
 * Tracks daily usage time and time-of-day limits for teens mode in prefs. recordUsageTime
 * accumulates a per-day total that resets when the stored date differs from today, and the checks
 * read that total, the clock and stored dates. The usage and limit checks return false while teens
 * mode is off, whereas isEverydayAlertDue returns false while it is on.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;

import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

// app 页面停留计时辅助工具
public class TeensUsageUtils {

    public static long getUsageTime() {
        return AppPrefs.getLong("TEENS_USAGE_SHOW_TIME_USE", 0l);
    }

    /**
     * Stored dates are compared with this string using equals, so they only match values written
     * in the same format.
     */
    public static String getTodayDate() {
        return DateUtils.formatDashDate(new Date());
    }

    public static void recordUsageTime(long time) {
        if (!TeensModeUtils.teensModeEnabled) {
            return;
        }
        String lastDate = AppPrefs.getString("TEENS_USAGE_SHOW_DATE");
        // A missing date also counts as changed. Example: stored yesterday with 1000, recording
        // 300 today leaves 300, and a second 300 on the same day makes 600.
        boolean dateChanged = !getTodayDate().equals(lastDate);
        if (dateChanged) {
            AppPrefs.putLong("TEENS_USAGE_SHOW_TIME_USE", time);
            AppPrefs.putString("TEENS_USAGE_SHOW_DATE", getTodayDate());
        } else {
            long usageTime = AppPrefs.getLong("TEENS_USAGE_SHOW_TIME_USE", 0l);
            AppPrefs.putLong("TEENS_USAGE_SHOW_TIME_USE", usageTime + time);
        }
    }

    public static boolean isEverydayAlertDue() {
        if (TeensModeUtils.teensModeEnabled) {
            return false;
        } else {
            return !getTodayDate().equals(AppPrefs.getString("TEENS_EVERYDAY_ALERT_SHOW_DATE"));
        }
    }


    public static boolean isRestrictedHours() {
        if (!TeensModeUtils.teensModeEnabled) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Restricted from 22:00 up to 06:00: hour 23 or 5 gives true, while hour 6 or 21 gives
        // false.
        return TeensModeUtils.teensModeEnabled && (hour >= 22 || hour < 6);
    }

    public static boolean isUsageLimitReached() {
        if (!TeensModeUtils.teensModeEnabled) {
            return false;
        }
        String date = AppPrefs.getStringWithDefault("TEENS_USAGE_SHOW_TIME_USE_SHOW", "");
        // Once this stored date equals today, the limit is reported as not reached whatever the
        // total is; otherwise a total of 2400 or more counts as reached.
        if (date.equals(TeensUsageUtils.getTodayDate())) {
            return false;
        } else {
            long usageTime = AppPrefs.getLong("TEENS_USAGE_SHOW_TIME_USE", 0l);
            return usageTime >= 2400;
        }
    }

    public static void showAlert(Activity activity) {
        TeensAlertActivity.showIfNeeded(activity);
    }
}
