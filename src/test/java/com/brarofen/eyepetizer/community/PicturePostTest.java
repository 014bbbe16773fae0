/*
 * Serves a one-post community page and that post's single item, taps the post's row and expects
 * PictureDetailActivity. The detail must show the item's description and owner nickname. The row
 * title and the description differ, so the final wait proves the detail text came from the
 * get_single_item request, not from the feed.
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
 * A picture post tapped in the community tab opens its detail, fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePostTest {

    @Test
    public void aTappedPicturePostOpensItsDetail() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")));
        // The detail reads description and owner.nickname from this answer.
        backend.put("/v1/content/item/get_single_item?id=501", "{\"id\": 501, \"resource_type\": \"ugc_picture\", \"consumption\": {\"collection_count\": 3,"
                + " \"reply_count\": 1, \"real_collection_count\": 3},"
                + " \"description\": \"山间小路的清晨\", \"urls\": [\"http://127.0.0.1:1/a.jpg\"],"
                + " \"owner\": {\"uid\": 77, \"nickname\": \"阿青\"}}");
        Activity main = CommunityDriver.communityTab(backend);
        BrowseDriver.waitForTexts(main, "山间小路");
        CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山间小路").performClick();
        // follow returns the activity started from main by the row tap.
        Activity detail = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.PictureDetailActivity", detail.getClass().getName());
        BrowseDriver.waitForTexts(detail, "山间小路的清晨", "阿青");
    }
}
