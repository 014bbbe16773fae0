package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Watch history signed out: when the profile's answer ends the session (an expired ky_auth
 * cookie), the personal page's watch-history entry opens the login page instead of the history.
 * The page is the own profile opened by its link: 200 ms after the account change the main page
 * drops its "me" tab, whose entry the user can then no longer reach.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistorySignedOutTest {

    @Test
    public void signedOutTheWatchHistoryEntryAsksForALogin() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        WatchHistoryTest.serveAccount(backend, "eyepetizer://common/?title=x&url=" + backend.baseUrl() + "/api/v7/history");
        Activity main = WatchHistoryTest.signedInPersonalPage();
        backend.putHeader("/v1/user/info/get_user_info", "Set-Cookie", "ky_auth=token-3011; Max-Age=0; Path=/");

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://pgc/detail/3011");
        Activity profile = BrowseDriver.follow(main);
        StartDriver.runUntil("the session to end", () -> !AccountManager2.getInstance().isLoggedIn(), 10_000);
        BrowseDriver.waitForTexts(profile, "看客", "观看记录");

        profile.findViewById(R.id.tv_watch_history).performClick();
        Activity login = BrowseDriver.follow(profile);
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity", login.getClass().getName());
        assertEquals(0, backend.gets("/api/v7/history"));
    }
}
