package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Notifications signed out: the notification tab still shows the push box, but the interaction
 * notices are neither asked for nor shown (NotifyFragment lists them only while signed in) and
 * nothing is marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSignedOutTest {

    @Test
    public void signedOutTheNoticesStayUnaskedAndUnread() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        NotifyDriver.serveLists(backend);
        Activity home = NotifyDriver.homePage(BrowseDriver.mainPage());

        NotifyDriver.tapTab(home, 3);
        BrowseDriver.waitForTexts(home, NotifyDriver.PUSH_TITLE);
        long settled = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("the other tabs to settle", () -> System.currentTimeMillis() > settled, 5_000);
        assertEquals(0, backend.gets("/api/v7/discovery/myMessage"));
        assertEquals(false, StartDriver.visibleTexts(home.getWindow().getDecorView()).contains("晚风回复了你"));
        assertEquals(0, backend.requests("/api/v7/messages/read").size());
    }
}
