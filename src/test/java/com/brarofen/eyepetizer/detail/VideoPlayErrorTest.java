package com.brarofen.eyepetizer.detail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The detail page's error path: a video whose media the backend lacks (404) opens its detail page,
 * and the player shows its error panel with the retry text.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayErrorTest {

    @Test
    public void missingMediaShowsThePlayersErrorPanel() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1003", "{\"id\": 1003, \"title\": \"冰川\","
                + " \"category\": \"自然\", \"play_url\": \"" + backend.baseUrl() + "/video/1003.mp4\"}");
        Activity main = BrowseDriver.mainPage();

        Activity detail = DetailDriver.openDetail(main, 1003);
        BrowseDriver.waitForTexts(detail, "冰川", "视频加载失败，点击重试");
    }
}
