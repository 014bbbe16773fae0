/*
 * A first start fetches an app config naming an interaction modal ad with a 64-byte video and one
 * click-tracking URL on the test backend, and the test waits until the video is preloaded. A
 * second launch then shows the ad dialog, and its picture is tapped. The backend's count of GETs
 * to the tracking path must be exactly one after a settling second.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.AdCacheHelper;

import backend.BackendServer;

/** A tap on the main page's interactive ad cover asks for the ad's click tracking link once. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveAdCoverTrackTest {

    @Test
    public void aCoverTapTracksOneClick() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String video = backend.baseUrl() + "/ad/dialog.mp4";
        backend.putFile("/ad/dialog.mp4", new byte[64], "video/mp4");
        // The clickUrl points back at the test backend so its requests can be counted;
        // show_every_cold_start lets the ad show on the next launch.
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"interactionModalAd\": {"
                + "\"version\": \"ad-1\", \"showRule\": \"show_every_cold_start\", \"showDuration\": 60,"
                + " \"url\": \"" + video + "\", \"interaction\": {\"buttonList\": []}, \"interactiveAdTrack\": [{"
                + "\"organization\": \"miaozhen\", \"needExtraParams\": [], \"clickUrl\": \"" + backend.baseUrl()
                + "/track/click\"}]}, \"upcomingAdList\": []}}");
        BrowseDriver.mainPage();
        // The dialog is shown only once its video is cached, so the test waits until the preload
        // path holds all 64 bytes.
        StartDriver.runUntil("the ad video", () -> new File(AdCacheHelper.getPreloadPath(video)).length() == 64, 10_000);

        Activity landing = StartDriver.launch();
        BrowseDriver.follow(landing);
        StartDriver.runUntil("the ad", () -> adDialog() != null, 10_000);
        adDialog().findViewById(R.id.animate_image).performClick();
        // This passes on the first hit; the settling wait that follows lets any later duplicate
        // request arrive before the exact count is checked.
        StartDriver.runUntil("the click tracked", () -> backend.gets("/track/click") > 0, 10_000);
        long settled = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("a moment", () -> System.currentTimeMillis() > settled, 5_000);
        assertEquals(1, backend.gets("/track/click"));
    }

    /**
     * Returns the showing dialog that holds the ad player view, or null until one appears, which
     * the runUntil calls poll.
     */
    private static Dialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.aplayer) != null) {
                return dialog;
            }
        }
        return null;
    }
}
