/*
 * Serves a config whose gravity ad has a single video body hosted away from the backend. The main
 * page fetches it on the first start, with a two-second wait so it can be kept. The second launch
 * must then put CommonLandingFragment into the content view.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * A gravity start ad: the start after the configs name one finds its video not yet
 * downloaded, so the common landing shows instead of an empty screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageGravityAdTest {

    @Test
    public void aGravityAdWhoseVideoIsNotYetCachedShowsTheCommonLanding() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"startPageAd\": {"
                + "\"style\": \"gravity_rotation_ad\", \"startTime\": \"2000-01-01 00:00:00\", \"endTime\": \"2099-12-31 23:59:59\","
                + " \"duration\": 5, \"canSkip\": true, \"bodyList\": [{\"dropId\": 2, \"type\": \"video\","
                + " \"adaptiveUrls\": {\"2.0\": \"https://static.example/gravity-ad.mp4\"}}]}, \"upcomingAdList\": []}}");
        Activity main = BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);

        Activity again = StartDriver.launch();
        // The wait accepts any content fragment, so showing the wrong one fails on the comparison
        // below with both names rather than as a timeout.
        StartDriver.runUntil("a landing page", () -> StartDriver.contentFragment(again) != null, 10_000);
        assertEquals("CommonLandingFragment", StartDriver.contentFragment(again));
    }
}
