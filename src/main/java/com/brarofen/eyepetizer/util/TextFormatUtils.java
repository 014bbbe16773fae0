/*
 * Builds display strings for the UI: time left before an expiry, relative and absolute dates,
 * download progress percentages, titles with a duration and status suffixes, and an HTML span that
 * puts a drawable before text. Localised parts come from string resources through the application
 * instance, and download status is looked up through DownloadHelper. The static SimpleDateFormat
 * fields are shared by every call that uses them.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextFormatUtils {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM. dd", Locale.ENGLISH);

    /**
     * Returns the expired text once now is past the target; otherwise whole hours and leftover
     * minutes go into the time_will_expire_in resource, e.g. 5400 seconds left gives 1 and 30.
     */
    public static String formatCountdown(long millions) {
        Date now = new Date();
        long time;
        if (now.getTime() > millions) {
            return EyepetizerApplication.getResString(R.string.time_has_expired);
        } else {
            time = (millions - now.getTime()) / 1000;
            int hour = (int) (time / 3600);
            int minute = (int) (time % 3600 / 60);
            return String.format(EyepetizerApplication.getResString(R.string.time_will_expire_in), hour, minute);
        }
    }

    /**
     * Uses DateUtils.isSameDay to show just HH:mm for instants on today's date and yyyy/MM/dd for
     * any other day.
     */
    public static String formatDateOrTime(long creationTime) {
        String dateStr;
        Date date = new Date(creationTime);

        if (DateUtils.isSameDay(creationTime)) {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
            dateStr = hourFormat.format(date);
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd");
            dateStr = dayFormat.format(date);
        }

        return dateStr;
    }

    public static String formatDownloadProgress(DownloadInfo downloadInfo, int strId) {
        String appStatus = EyepetizerApplication.getInstance().getResources().getString(strId);

        // With null info the bare status string is returned without a percentage.
        if (downloadInfo != null) {
            // A zero total is rewritten on the caller's own object to 0 of 1, so the percentage
            // shows 0 instead of dividing by zero.
            if (downloadInfo.totalBytes == 0) {
                downloadInfo.currentBytes = 0;
                downloadInfo.totalBytes = 1;
            }
            // Whole percentage rounded down: 512 of 2048 bytes gives 25.
            long progress = (downloadInfo.currentBytes * 100) / downloadInfo.totalBytes;

            appStatus = String.format("%s  /  %s", appStatus, String.format("%d %%", progress));
        }

        return appStatus;
    }

    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("- yyyy / MM / dd -");

    /**
     * Goes through a Calendar in the default time zone and formats with the shared dashed slash
     * pattern.
     */
    public static String formatSlashDate(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis);
        return slashDateFormat.format(cal.getTime());
    }

    public static String formatMonthDay(Date date) {
        return monthDayFormat.format(date);
    }

    public static Spanned buildImageHtml(final int id, String rawText, final int size) {
        // The img source is the resource id as text; the getter ignores it and returns drawable
        // id, bounded to a size-by-size square.
        return Html.fromHtml("<img src = '" + id + "' /> " + rawText, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable d = EyepetizerApplication.getInstance().getResources().getDrawable(id);
                d.setBounds(0, 0, size, size);
                return d;
            }
        }, null);
    }

    public static String formatDate(long dateMillis) {
        String dateStr;
        Date date = new Date(dateMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        dateStr = fmt.format(date);
        return dateStr;
    }

    /**
     * A creation on today's date shows HH:mm; one to six days back uses last_modify with the day
     * count; seven or more days, or a year gap above one, uses time_ago with 1.
     */
    public static String formatTimeAgo(long timeMillis) {
        String dateStr = "";
        Calendar creationDate = Calendar.getInstance();
        creationDate.setTimeInMillis(timeMillis);
        Calendar cal = Calendar.getInstance();
        String res = EyepetizerApplication.getInstance().getResources().getString(R.string.time_ago);
        String last_modify = EyepetizerApplication.getInstance().getResources().getString(R.string.last_modify);
        int yearDiff = cal.get(Calendar.YEAR) - creationDate.get(Calendar.YEAR);
        // A gap of exactly one year still goes through the day count, since a date late last year
        // may be only a few days ago.
        if (yearDiff <= 1) {
            int dayDiff = 0;
            if (creationDate.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                dayDiff = cal.get(Calendar.DAY_OF_YEAR) - creationDate.get(Calendar.DAY_OF_YEAR);
            } else if (creationDate.get(Calendar.YEAR) + 1 == cal.get(Calendar.YEAR)) {
                // Across a year boundary the days of the earlier year are added: created on day
                // 365 of a 365-day year and now on day 2 gives 2 - 365 + 365 = 2.
                dayDiff = cal.get(Calendar.DAY_OF_YEAR) - creationDate.get(Calendar.DAY_OF_YEAR) + creationDate.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            if (dayDiff == 0) {
                dateStr = timeFormat.format(creationDate.getTime());
            } else if ((dayDiff / 7) == 0) {
                dateStr = String.format(String.format(last_modify, dayDiff));
            } else {
                dateStr = String.format(res, 1);
            }
        } else {
            dateStr = String.format(res, 1);
        }
        return dateStr;
    }

    /**
     * Duration is in seconds; e.g. 125 gives 02' 05" after the title.
     */
    private static String formatTitleDuration(String title, int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        return String.format("#%s   /   %02d' %02d\"", title, minute, second);
    }

    /**
     * Appends a downloaded label only when DownloadHelper has a record for creationID with status
     * SUCCESS; auto-downloaded videos get the downloaded string and others video_is_downloaded.
     */
    public static String formatTitleDurationWithStatus(String title, int duration, int creationID) {
        String titleStr = formatTitleDuration(title, duration);
        DownloadInfo videoInfo = DownloadHelper.getInstance().findVideoInfo(creationID);
        if (videoInfo != null) {
        	if (DownloadInfo.Status.SUCCESS.equals(videoInfo.getStatus())) {
                int resourceID = DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO.equals(videoInfo.type) ? R.string.downloaded : R.string.video_is_downloaded;
                titleStr = String.format("%s  /  %s", titleStr, EyepetizerApplication.getInstance().getApplicationContext().getResources().getString(resourceID));
            }
        }

        return titleStr;
    }

    /**
     * Adds the has_won label after the title and duration when the flag is set.
     */
    public static String formatTitleDurationWithFlag(String title, int duration, boolean hasWonByText) {
        String titleStr = formatTitleDuration(title, duration);
        if (hasWonByText) {
            titleStr = String.format("%s  /  %s", titleStr, EyepetizerApplication.getInstance().getApplicationContext().getResources().getString(R.string.has_won));
        }
        return titleStr;
    }

    /**
     * A zero or negative time leaves just the hash-prefixed tag; otherwise formatTimeAgo's text is
     * appended after a slash.
     */
    public static String formatTagWithTime(String tag, long time) {
        String titleStr = "#" + tag;
        if (time > 0) {
            String timeAgo = formatTimeAgo(time);
            titleStr = String.format("%s  /  %s", titleStr, timeAgo);
        }
        return titleStr;
    }

    /**
     * Formats a zero-based index as one-based, followed by the total.
     */
    public static String formatIndexOfTotal(int current, int total) {
        return String.format("%s - %s", current + 1, total);
    }

    /**
     * Daily videos get the daily tag; other videos get the won tag when ManagerUtils finds primary
     * or secondary info present, and no tag otherwise.
     */
    public static String formatCategoryLabel(VideoModel video) {
        String category = video.getCategory();
        String label = "#" + category;
        String wordTags = video.isDaily() ? EyepetizerApplication.getResString(R.string.tag_daily) :
                (ManagerUtils.isPresent(ManagerUtils.getPrimaryInfo(video)) || ManagerUtils.isPresent(ManagerUtils.getSecondaryInfo(video))) ?
                        EyepetizerApplication.getResString(R.string.tag_won) : "";
        return TextUtils.isEmpty(wordTags) ? label : String.format("%s  #%s", label, wordTags);
    }

    /**
     * Minutes are not capped at 59: 3725 seconds gives "62:05".
     */
    public static String formatClock(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Logs the millisecond value, then formats with a new yyyy.MM.dd formatter.
     */
    public static String formatDateLog(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return dateFormat.format(date);
    }

}
