/*
 * Serves the plain start's documents, launches the landing page and accepts the agreement. It then
 * follows the activity that was started and checks both class names. Finally it waits until the
 * main page shows its home fragment.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherReachesMainPageTest {

    @Test
    public void acceptingTheAgreementReachesTheMainPageWithHomeSelected() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);

        Activity landing = StartDriver.launch();
        assertEquals("com.brarofen.eyepetizer.ui.activity.LandingActivity", landing.getClass().getName());
        StartDriver.acceptAgreement();

        // Accepting only lets the start go on; the main page is started later, so the started
        // intent is polled for up to 15 seconds.
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        assertEquals("com.brarofen.eyepetizercard.MainActivity", main.getClass().getName());
        // The tab is polled because the fragment is attached after the activity is created.
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
    }
}
