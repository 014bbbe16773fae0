package com.brarofen.eyepetizer.community;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A video post's ugc/detail route shows the post's author and text on the swipe page.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeDetailVideoTest {

    @Test
    public void theUgcDetailRouteShowsAVideoPost() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(SwipeDetailTest.DETAIL + "?resource_id=602", "{\"code\": 0, \"result\": {\"resource_id\": \"602\","
                + " \"resource_type\": \"ugc_video\", \"text\": \"夜里的渡口\", \"video\": {\"play_url\": \"http://127.0.0.1:1/v.mp4\"},"
                + " \"author\": {\"uid\": \"89\", \"nick\": \"阿渡\"}}}");
        Activity main = BrowseDriver.mainPage();
        SwipeDetailTest.open(main, "ugc_video", "602");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "夜里的渡口", "阿渡");
    }
}
