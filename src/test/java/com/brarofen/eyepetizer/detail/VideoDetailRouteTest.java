package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The detail link of a video, followed by the app's link handler from the main page,
 * opens the detail page with the title and category of the video the backend holds for the id.
 * The web layer of the video's detail ad goes with one back press, leaving the detail page open.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailRouteTest {

    @Test
    public void theDetailRouteShowsTheVideo() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1001", "{\"id\": 1001, \"title\": \"海边的清晨\","
                + " \"category\": \"旅行\", \"play_url\": \"" + backend.baseUrl() + "/video/1001.mp4\"}");
        backend.put("/v1/config/app/get_newest_app_config", "{\"code\": 0, \"result\": {\"nativeVideoAd\": ["
                + "{\"resourceId\": \"1001\", \"resourceType\": \"pgc_video\", \"canClose\": true,"
                + " \"floatLayer\": {\"link\": \"" + backend.baseUrl() + "/ad.html\", \"title\": \"海边的民宿\"}}]}}");
        Activity main = BrowseDriver.mainPage();
        StartDriver.runUntil("the configs", () -> backend.gets("/v1/config/app/get_newest_app_config") > 0, 10_000);
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs read", () -> System.currentTimeMillis() > settled, 5_000);

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://detail/1001");
        Activity detail = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.NewDetailActivity", detail.getClass().getName());
        BrowseDriver.waitForTexts(detail, "海边的清晨", "#旅行", "海边的民宿");

        // Opened from the main page, the detail page is not its task's root.
        shadowOf(detail).setIsTaskRoot(false);
        detail.onBackPressed();
        StartDriver.runUntil("the web layer gone",
                () -> !StartDriver.visibleTexts(detail.getWindow().getDecorView()).contains("海边的民宿"), 5_000);
        assertFalse(detail.isFinishing());
        BrowseDriver.waitForTexts(detail, "海边的清晨", "#旅行");
    }
}
