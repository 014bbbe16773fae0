/*
 * Serves a one-post community page with a video post, 502, and its single item, taps the post's
 * row and expects UgcVideoDetailActivity. The detail must show the item's text and nickname. It
 * follows the same flow as PicturePostTest, and the ugc_video type leads to a different detail
 * activity than ugc_picture does.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A video post tapped in the community tab opens its detail, fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPostTest {

    @Test
    public void aTappedVideoPostOpensItsDetail() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("video", "502", "ugc_video", "雨后街角", "小北")));
        // The item's text differs from the row title, so the final wait proves the detail loaded
        // from this request.
        backend.put("/v1/content/item/get_single_item?id=502", CommunityDriver.item("502", "ugc_video", "雨后街角的倒影", "小北"));
        Activity main = CommunityDriver.communityTab(backend);
        BrowseDriver.waitForTexts(main, "雨后街角");
        CommunityDriver.rowShowing(main.getWindow().getDecorView(), "雨后街角").performClick();
        Activity detail = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.UgcVideoDetailActivity", detail.getClass().getName());
        BrowseDriver.waitForTexts(detail, "雨后街角的倒影", "小北");
    }
}
