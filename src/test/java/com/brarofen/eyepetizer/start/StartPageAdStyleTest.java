package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.ui.fragment.AdvertiseLandingFragment;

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
        StartDriver.followStarted(landing);
        StartDriver.runUntil("the configs", () -> ConfigsManager.getConfigs() != null, 10_000);

        FragmentActivity again = (FragmentActivity) StartDriver.launch();
        StartDriver.runUntil("a landing page",
                () -> again.getSupportFragmentManager().findFragmentById(android.R.id.content) != null, 10_000);
        Fragment shown = again.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("shown: " + shown, shown instanceof AdvertiseLandingFragment);
        // The agreement was accepted on the first start, so it is not asked again.
        assertNull(StartDriver.shownDialog());
    }
}
