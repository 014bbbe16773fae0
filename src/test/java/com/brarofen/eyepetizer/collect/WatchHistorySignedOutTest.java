package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job COLLECT, history signed out: when the profile's answer ends the session (an expired ky_auth
 * cookie), the personal page's watch-history entry opens the login page instead of the history.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistorySignedOutTest {

    @Test
    public void signedOutTheWatchHistoryEntryAsksForALogin() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        WatchHistoryTest.serveAccount(backend, "eyepetizer://common/?title=x&url=" + backend.baseUrl() + "/api/v7/history");
        backend.putHeader("/v1/user/info/get_user_info", "Set-Cookie", "ky_auth=token-3011; Max-Age=0; Path=/");
        Activity main = WatchHistoryTest.signIn();
        // The profile's answer ends the session; the page may drop the name it showed meanwhile.
        StartDriver.runUntil("the session to end", () -> !AccountManager2.getInstance().isLoggedIn(), 10_000);
        BrowseDriver.waitForTexts(main, "观看记录");
        // Screens opened so far (the teens-mode alert) are set aside: the tap's screen comes next.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        main.findViewById(R.id.tv_watch_history).performClick();
        Activity login = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity", login.getClass().getName());
        assertEquals(0, backend.requests("/api/v7/history").size());
    }
}
