package com.brarofen.eyepetizer.lbs;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Nearby, its rule: a post whose coordinates are out of range still shows its place,
 * but tapping it opens no nearby tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOutOfRangeTest {

    @Test
    public void aPlaceOutOfRangeOpensNothing() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=504", NearbyTabTest.post("504", "山顶日出", "泰山", 200, 36.25));
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://ugcResourceDetail/video?id=504");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "山顶日出", "泰山");

        while (shadowOf(detail).getNextStartedActivity() != null) {
            // past the screens opened before (the start's daily teens alert)
        }
        NearbyTabTest.findShown(detail, "泰山").performClick();
        StartDriver.runUntil("the tap to be handled", () -> true, 500);
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
