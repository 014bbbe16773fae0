package com.brarofen.eyepetizer.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A slidedetail link opens the vertical ad page, which fetches the ad list its
 * api_request names from the backend and opens on the ad its curPos names, showing that ad's
 * advertiser and text over it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalAdPageTest {

    @Test
    public void aSlideDetailLinkOpensOnTheAdItsPositionNames() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ad/vertical_list", "{\"code\": 0, \"result\": {\"itemList\": ["
                + item(backend, 4, "广告主小王", "春天的新品") + ", " + item(backend, 5, "广告主小林", "秋天的新品") + ", "
                + item(backend, 6, "广告主小周", "冬天的新品") + "]}}");
        Activity main = BrowseDriver.mainPage();

        String api = "{\"url\": \"" + backend.baseUrl() + "/v1/ad/vertical_list\", \"params\": {}}";
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://slidedetail?curPos=1&api_request=" + Uri.encode(api));
        Activity page = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.VerticalAdDetailActivity", page.getClass().getName());
        // The overlay appends a space after the text, before a detail link's label.
        BrowseDriver.waitForTexts(page, "广告主小林", "秋天的新品 ");
        assertFalse(StartDriver.visibleTexts(page.getWindow().getDecorView()).contains("广告主小王"));
    }

    /** One ad of the list, its data a JSON string as the server sends it. */
    private static String item(BackendServer backend, int id, String advertiser, String text) {
        String ad = "{\"dataType\": \"VerticalAd\", \"id\": " + id + ", \"internalResourceId\": " + id + ","
                + " \"internalResourceType\": \"ugc_picture\", \"internalUrl\": \"" + backend.baseUrl() + "/ad/" + id + ".jpg\","
                + " \"headerTitle\": \"" + advertiser + "\", \"headerDescription\": \"杭州\", \"description\": \"" + text + "\"}";
        return "{\"data\": \"" + ad.replace("\"", "\\\"") + "\"}";
    }
}
