package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brarofen.eyepetizer.ui.activity.LandingActivity;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.home.HomeFragment;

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
        assertEquals(LandingActivity.class, landing.getClass());
        StartDriver.acceptAgreement();

        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        assertTrue(main instanceof MainActivity);
        StartDriver.runUntil("the home tab",
                () -> ((MainActivity) main).getCurrentFragment() instanceof HomeFragment, 10_000);
    }
}
