package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A roaming calendar link opens the calendar on the link's day (the month shows in
 * its header) and lists the day's items from /roamingCalendar/index?date=; the list is below the
 * calendar, so the test scrolls to its first item.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayLinkTest {

    @Test
    public void aCalendarLinkShowsItsMonthAndTheDaysItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(BrowseLinks.API + "/roamingCalendar/index?date=2026-12-14", BrowseLinks.textCards("冬日海边"));
        Activity calendar = BrowseLinks.open("eyepetizer://roamingCalendarDaily?date=2026-12-14&tagId=10&tagName="
                + Uri.encode("旅行"));
        assertEquals("com.brarofen.eyepetizer.ui.activity.TravelCalendarActivity", calendar.getClass().getName());
        BrowseDriver.waitForTexts(calendar, "漫游历", "December");
        BrowseLinks.scrollTo(calendar, 1);
        BrowseDriver.waitForTexts(calendar, "冬日海边");
    }
}
