package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartPageAdStyleTest {

    @Test
    public void aSingleImageAdInTheConfigsShowsTheAdvertiseLanding() throws Exception {
        // The configs name the start-page ad of the next start: the first start fetches them on
        // the main page, the second shows their ad.
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        StartDriver.serve(backend, new File(StartDriver.SERVER_DATA.getParentFile(), "src/test/server-data/single-image-ad"));

        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        // The main page asks for the configs as it opens; a moment for them to arrive and be kept.
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);

        Activity again = StartDriver.launch();
        StartDriver.runUntil("a landing page", () -> StartDriver.contentFragment(again) != null, 10_000);
        assertEquals("AdvertiseLandingFragment", StartDriver.contentFragment(again));
        // The agreement was accepted on the first start, so it is not asked again.
        assertNull(StartDriver.shownDialog());
    }
}
