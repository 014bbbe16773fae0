/*
 * Serves the single-image-ad config with its trackingData entry cut out. A first start accepts the
 * agreement and opens the main page so that page fetches the configs. A second start must put
 * AdvertiseLandingFragment in the content view and afterwards start MainActivity.
 */
package com.brarofen.eyepetizer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A start-page ad that carries no tracking data shows, then leaves for the main page. */
@RunWith(RobolectricTestRunner.class)
public class StartPageAdNoTrackingTest {

    @Test
    public void anAdWithoutTrackingDataShowsAndOpensTheMainPage() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        File config = new File(StartDriver.SERVER_DATA.getParentFile(),
                "src/test/server-data/single-image-ad/v1/config/app/get_newest_app_config.json");
        // The removed text must match the document exactly, leading comma and spaces included;
        // otherwise the config still carries tracking data.
        backend.put("/v1/config/app/get_newest_app_config", new String(Files.readAllBytes(config.toPath()),
                StandardCharsets.UTF_8).replace(", \"trackingData\": {\"show\": [], \"click\": []}", ""));

        // The first launch shows the agreement; acceptAgreement waits until its agree button has a
        // listener before tapping it.
        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);

        Activity again = StartDriver.launch();
        // contentFragment stays null until a fragment sits in android.R.id.content, so this waits
        // for the ad fragment by its simple name.
        StartDriver.runUntil("the ad", () -> "AdvertiseLandingFragment".equals(StartDriver.contentFragment(again)), 10_000);
        // Each check drains the started intents with getNextStartedActivity, so starts of other
        // activities are thrown away; the first MainActivity start ends the wait, and a run with
        // none times out after 60 s.
        StartDriver.runUntil("the main page to be started", () -> {
            for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals("com.brarofen.eyepetizercard.MainActivity")) {
                    return true;
                }
            }
            return false;
        }, 10_000);
    }
}
