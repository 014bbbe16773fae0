package com.brarofen.eyepetizer.advertise;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Job ADS: a slidedetail link opens the vertical ad page, which fetches the ad list its
 * api_request names from the backend and shows the ad's advertiser and text over it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalAdPageTest {

    @Test
    public void aSlideDetailLinkShowsTheServersAd() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String ad = "{\"dataType\": \"VerticalAd\", \"id\": 5, \"internalResourceId\": 5,"
                + " \"internalResourceType\": \"ugc_picture\", \"internalUrl\": \"" + backend.baseUrl() + "/ad/5.jpg\","
                + " \"headerTitle\": \"广告主小林\", \"headerDescription\": \"杭州\", \"description\": \"秋天的新品\"}";
        backend.put("/v1/ad/vertical_list", "{\"code\": 0, \"result\": {\"itemList\": [{\"data\": \"" + ad.replace("\"", "\\\"") + "\"}]}}");
        Activity main = BrowseDriver.mainPage();

        String api = "{\"url\": \"" + backend.baseUrl() + "/v1/ad/vertical_list\", \"params\": {}}";
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://slidedetail?curPos=0&api_request=" + Uri.encode(api));
        Activity page = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.VerticalAdDetailActivity", page.getClass().getName());
        // The overlay appends a space after the text, before a detail link's label.
        BrowseDriver.waitForTexts(page, "广告主小林", "秋天的新品 ");
    }
}
