/*
 * Serves a community page with an image post and a video post, opens the main page's community
 * tab, and waits for each post's title and author nick to show.
 */
package com.brarofen.eyepetizer.community;


import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The community tab of the main page shows the posts the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @Test
    public void theCommunityTabShowsTheServersPosts() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Served before the tab is opened, so its first page load finds both posts.
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青"),
                CommunityDriver.post("video", "502", "ugc_video", "雨后街角", "小北")));
        Activity main = CommunityDriver.communityTab(backend);
        BrowseDriver.waitForTexts(main, "山间小路", "阿青", "雨后街角", "小北");
    }
}
