package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertFalse;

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

/**
 * The main page's interactive ad dialog, for an ad with a link and no buttons: once its video is
 * downloaded, the next start shows it; a tap on its picture closes it, and taps on its picture and
 * its player are both taken.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveAdWithoutButtonsTest {

    @Test
    public void tapsOnAnAdWithoutButtonsCloseIt() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String video = backend.baseUrl() + "/ad/dialog.mp4";
        backend.putFile("/ad/dialog.mp4", new byte[64], "video/mp4");
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"interactionModalAd\": {"
                + "\"version\": \"ad-1\", \"showRule\": \"show_every_cold_start\", \"showDuration\": 60,"
                + " \"url\": \"" + video + "\", \"link\": \"eyepetizer://pgc/detail/5001\","
                + " \"interaction\": {\"buttonList\": []}}, \"upcomingAdList\": []}}");
        BrowseDriver.mainPage();
        StartDriver.runUntil("the ad video", () -> new File(AdCacheHelper.getPreloadPath(video)).length() == 64, 10_000);

        Activity landing = StartDriver.launch();
        BrowseDriver.follow(landing);
        StartDriver.runUntil("the ad", () -> adDialog() != null, 10_000);
        Dialog ad = adDialog();
        ad.findViewById(R.id.video_cover).performClick();
        assertFalse(ad.isShowing());
        ad.findViewById(R.id.aplayer).performClick();
    }

    private static Dialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.aplayer) != null) {
                return dialog;
            }
        }
        return null;
    }
}
