/*
 * Builds a config by hand whose single-image ad has one tracking entry in both its show and click
 * lists, pointing at the backend's own /track/show and /track/click. Its link opens the backend's
 * /ad.html. After the first start fetches the configs, the show count must still be zero. The
 * second start must then request the show link, and a tap on the cover must request the click link
 * and start an intent that carries the ad's link.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;

import backend.BackendServer;

/**
 * The start-page ad asks for its show tracking link as it shows, and for its click
 * tracking link when it is tapped; the tap opens the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageAdTrackingTest {

    @Test
    public void theStartPageAdTracksItsShowAndClick() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // One tracking object serves both lists; its URLs are built from baseUrl so that the app's
        // tracking requests reach this backend and can be counted.
        String tracking = "{\"data\": {\"organization\": \"miaozhen\", \"needExtraParams\": [], \"viewUrl\": \""
                + backend.baseUrl() + "/track/show\", \"clickUrl\": \"" + backend.baseUrl() + "/track/click\"}}";
        // The start and end times span 2000 to 2099, so the ad is in its window whenever the test
        // runs.
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"startPageAd\": {"
                + "\"style\": \"single_image_ad\", \"startTime\": \"2000-01-01 00:00:00\", \"endTime\": \"2099-12-31 23:59:59\","
                + " \"duration\": 3, \"canSkip\": true, \"showCountdown\": true, \"showAdTag\": true, \"showBottomBar\": false, \"body\": {\"dropId\": 1, \"type\": \"image\","
                + " \"link\": \"eyepetizer://webview?url=" + backend.baseUrl() + "/ad.html\", \"url\": \"https://static.example/ad.jpg\", \"adaptiveUrls\": {\"2.0\": \"https://static.example/ad.jpg\"},"
                + " \"trackingData\": {\"show\": [" + tracking + "], \"click\": [" + tracking + "]}}}, \"upcomingAdList\": []}}");

        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);
        // Zero here shows that the first start, which only fetched the configs, did not count as a
        // show.
        assertEquals(0, backend.gets("/track/show"));

        Activity again = StartDriver.launch();
        // The wait ends once the backend reports exactly one request on the show path.
        StartDriver.runUntil("the show tracked", () -> backend.gets("/track/show") == 1, 10_000);
        assertEquals("AdvertiseLandingFragment", StartDriver.contentFragment(again));
        // No click may be counted before the tap.
        assertEquals(0, backend.gets("/track/click"));

        // The cover view is what the user taps on the ad.
        again.findViewById(R.id.cover).performClick();
        StartDriver.runUntil("the click tracked", () -> backend.gets("/track/click") == 1, 10_000);
        // Every intent the tap started is drained and recorded with its data and extras, because
        // the link can end up in either; the whole string is the assertion message, so a failure
        // shows what was started.
        String opened = "";
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            opened += next.getDataString() + " " + next.getExtras() + "\n";
        }
        assertTrue(opened, opened.contains("/ad.html"));
    }
}
