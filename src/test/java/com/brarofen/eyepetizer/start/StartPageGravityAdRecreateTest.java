/*
 * Serves a config whose gravity_rotation_ad has two image bodies and lets the main page fetch it.
 * The landing activity is then built through an ActivityController rather than StartDriver.launch,
 * because only the controller can recreate it. The test waits for GravityAdvPageFragment,
 * recreates the activity, and waits for that fragment again. GravityAdvertiseFragment must then be
 * the content fragment.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * A gravity start ad of two pictures, turned with the screen: the landing page built anew
 * restores the ad and its pages, and shows the ad again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageGravityAdRecreateTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aGravityAdTurnedWithTheScreenShowsAgain() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"startPageAd\": {"
                + "\"style\": \"gravity_rotation_ad\", \"startTime\": \"2000-01-01 00:00:00\", \"endTime\": \"2099-12-31 23:59:59\","
                + " \"duration\": 5, \"canSkip\": true, \"showCountdown\": true, \"bodyList\": ["
                + "{\"dropId\": 3, \"type\": \"image\", \"adaptiveUrls\": {\"2.0\": \"https://static.example/gravity-1.png\"}},"
                + " {\"dropId\": 4, \"type\": \"image\", \"adaptiveUrls\": {\"2.0\": \"https://static.example/gravity-2.png\"}}]},"
                + " \"upcomingAdList\": []}}");
        // The home tab and a two-second wait let the main page fetch and keep the configs before
        // the next start.
        Activity main = BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);

        // The launcher is resolved the same way launch does it, but without
        // FLAG_ACTIVITY_NEW_TASK; with no launcher in the manifest, this throws a
        // NullPointerException rather than launch's AssertionError.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        // The cast from Class.forName is unchecked, which is why the method suppresses that
        // warning.
        ActivityController<? extends Activity> landing = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name), launcher).setup();
        // showsFragment walks child fragment managers and skips hidden or unadded fragments, so it
        // finds the page fragment nested inside the ad fragment.
        StartDriver.runUntil("the gravity ad", () -> StartDriver.showsFragment(landing.get(), "GravityAdvPageFragment"), 10_000);

        // recreate replaces the activity with a new instance built from saved state; the lambdas
        // call landing.get() on each check so they look at that new instance.
        landing.recreate();
        StartDriver.runUntil("the gravity ad again",
                () -> StartDriver.showsFragment(landing.get(), "GravityAdvPageFragment"), 10_000);
        // The content view holds the outer ad fragment, while the page fragment lives inside its
        // tree.
        assertEquals("GravityAdvertiseFragment", StartDriver.contentFragment(landing.get()));
    }
}
