package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A post the server marks as liked shows its like button on the community tab, so
 * the like can be seen and taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class LikedPostTest {

    @Test
    public void aLikedPostShowsItsLikeButton() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")
                        .replace("\"metroData\": {", "\"metroData\": {\"liked\": true, ")));
        Activity main = CommunityDriver.communityTab(backend);
        BrowseDriver.waitForTexts(main, "山间小路");
        View row = CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山间小路");
        assertTrue(row.findViewById(R.id.v_like).isShown());
    }
}
