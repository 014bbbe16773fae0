package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A post's ugc/detail route (the link ActivityNavigator.openUgcDetail opens) loads
 * the post and the swipe page shows its author and text.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeDetailTest {

    static final String DETAIL = "/v1/card/item/get_item_detail";

    static void open(Activity main, String type, String id) throws Exception {
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://ugc/detail?resource_type=" + type + "&resource_id=" + id + "&pictureIndex=0");
    }

    @Test
    public void theUgcDetailRouteShowsThePost() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The item answer as the code reads it (Gson, snake_case keys); covertVideoModel reads "video" always.
        backend.put(DETAIL + "?resource_id=601", "{\"code\": 0, \"result\": {\"resource_id\": \"601\","
                + " \"resource_type\": \"ugc_picture\", \"text\": \"湖边的黄昏\", \"video\": {},"
                + " \"images\": [{\"cover\": {\"url\": \"\"}}], \"author\": {\"uid\": \"88\", \"nick\": \"小舟\"}}}");
        Activity main = BrowseDriver.mainPage();
        open(main, "ugc_picture", "601");
        Activity detail = BrowseDriver.follow(main);
        assertEquals("UgcDetailActivity", detail.getClass().getSimpleName());
        BrowseDriver.waitForTexts(detail, "湖边的黄昏", "小舟");
    }
}
