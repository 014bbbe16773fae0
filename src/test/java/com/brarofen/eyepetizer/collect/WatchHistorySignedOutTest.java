package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        StartDriver.runUntil("the profile request", () -> backend.gets("/v1/user/info/get_user_info") > 0, 10_000);
        // The profile's answer ends the session off the main thread. The main looper is left still:
        // 200 ms after the account change the main page drops the "me" tab and its presenter.
        for (long end = System.currentTimeMillis() + 10_000 * StartDriver.SLOW_MACHINE;
                AccountManager2.getInstance().isLoggedIn(); Thread.sleep(20)) {
            assertTrue("timed out waiting for the session to end", System.currentTimeMillis() < end);
        }
        // Screens opened so far (the teens-mode alert) are set aside: the tap's screen comes next.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        main.findViewById(R.id.tv_watch_history).performClick();
        Activity login = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity", login.getClass().getName());
        assertEquals(0, backend.requests("/api/v7/history").size());
    }
}
