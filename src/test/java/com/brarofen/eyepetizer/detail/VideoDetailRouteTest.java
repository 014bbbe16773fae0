package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The detail link of a video, followed by the app's link handler from the main page,
 * opens the detail page with the title and category of the video the backend holds for the id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailRouteTest {

    @Test
    public void theDetailRouteShowsTheVideo() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1001", "{\"id\": 1001, \"title\": \"海边的清晨\","
                + " \"category\": \"旅行\", \"play_url\": \"" + backend.baseUrl() + "/video/1001.mp4\"}");
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://detail/1001");
        Activity detail = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.NewDetailActivity", detail.getClass().getName());
        BrowseDriver.waitForTexts(detail, "海边的清晨", "#旅行");
    }
}
