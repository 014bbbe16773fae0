/*
 * Puts the app into teens mode and checks the detail page still shows related videos. The mode is
 * stored in prefs and the teens status is reloaded. Then video 1002 opens from the main page, and
 * its title and the one related title "沙漠日落" must appear.
 */
package com.brarofen.eyepetizer.detail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import backend.BackendServer;

/**
 * In teens mode the detail page still shows the related videos the backend gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoDetailTeensModeTest {

    @Test
    public void inTeensModeTheDetailStillShowsTheRelatedVideos() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1002", "{\"id\": 1002, \"title\": \"雨林\", \"category\": \"自然\"}");
        // One related item is served. No second page is registered, so only this first list can
        // supply the related title.
        backend.put("/v1/content/item/get_related_recommend?resource_id=1002", "{\"code\": \"0\", \"result\": {"
                + "\"ad_item_list\": [], \"item_list\": [{\"resource_id\": \"2001\", \"resource_type\": \"pgc_video\","
                + " \"video\": {\"title\": \"沙漠日落\"}}], \"last_item_id\": \"2001\"}}");
        // Status "1" and a code are written straight to prefs before the status is loaded.
        AppPrefs.putString("teens_mode_status", "1");
        AppPrefs.putString("teens_mode_code", "1234");
        // The running application read the prefs at its start, before they were set here, so they
        // are read again.
        TeensModeUtils.loadTeensStatus(); // as the app's start reads them (the application is up already)
        Activity main = BrowseDriver.mainPage();

        Activity detail = DetailDriver.openDetail(main, 1002);
        BrowseDriver.waitForTexts(detail, "雨林", "沙漠日落");
    }
}
