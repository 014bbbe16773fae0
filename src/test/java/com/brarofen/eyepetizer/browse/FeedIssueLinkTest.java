package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A daily feed issue link opens the issue of its date from /issue?date=, titled with
 * the issue's month and day (noon of a past day, so not "today" in any time zone).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedIssueLinkTest {

    @Test
    public void anIssueLinkShowsThatDaysIssue() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(BrowseLinks.API + "/issue?date=1765713600000", BrowseLinks.textCards("那天的日报"));
        Activity issue = BrowseLinks.open("eyepetizer://issue?date=1765713600000");
        assertEquals("com.brarofen.eyepetizer.ui.activity.FeedIssueActivity", issue.getClass().getName());
        BrowseDriver.waitForTexts(issue, "Dec. 14", "那天的日报");
    }
}
