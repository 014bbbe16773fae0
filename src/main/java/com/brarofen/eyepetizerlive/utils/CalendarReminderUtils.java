/*
 * Adds live-room reminders through the CalendarContract provider: addCalendarEvent first gets a
 * calendar id from findOrCreateCalendar, then inserts an event row, then a reminder row tied to
 * that event. Each new row's id is read from the last path segment of the URI that its insert
 * returns, and any failed step shows as false.
 */
package com.brarofen.eyepetizerlive.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Puts reminders of reserved live rooms into the device calendar (needs the calendar
 * permissions). The events go to the first calendar of the device, or to a local calendar of the
 * app's own, made on first use when the device has none.
 */
public class CalendarReminderUtils {

    /**
     * Account name and owner of the calendar made here; it is also passed on the insert URI, where
     * the provider matches it against the row's account.
     */
    private static final String ACCOUNT_NAME = "live_reminder";
    /**
     * Used as both the internal name and the display name of the calendar made here.
     */
    private static final String CALENDAR_NAME = "直播提醒";

    /**
     * Adds an event from beginTime to endTime (milliseconds) with an alert remindMinutes before it
     * starts. Returns false when no calendar could be had or the event was not stored.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long beginTime, long endTime, int remindMinutes) {
        // A negative id means there was no existing calendar and creating one failed.
        long calendarId = findOrCreateCalendar(context);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, beginTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        // HAS_ALARM = 1 flags the event as having reminders; the reminder row itself is inserted
        // below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // DTSTART and DTEND are UTC milliseconds; the provider needs a timezone id with them, here
        // the device default.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The insert returns a URI ending in the new event's id, e.g. ".../events/42" gives 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // Returns true only when the reminder row was stored as well.
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    private static long findOrCreateCalendar(Context context) {
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is _ID, the only column projected; the first row is used, whichever
                // calendar it is.
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        // ACCOUNT_TYPE_LOCAL makes a calendar that isn't synced with any server.
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        // Owner access lets events be written to this calendar.
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider only accepts new calendars from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the same account name and type as the row.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // Returns -1 when the insert gave no URI, which addCalendarEvent takes as failure.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
