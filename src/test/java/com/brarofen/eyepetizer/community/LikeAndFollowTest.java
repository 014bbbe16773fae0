/*
 * Registers answers for the feed, the post's item, like, follow and nav, signs in and opens the
 * post's detail from the community tab, then taps like and follow in turn. It checks that the
 * shown count moves from 3 to 4, that the like request's form names the post, and the uid the
 * follow request sends.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Signed in, a like and a follow on a picture post's detail reach the server and
 * show there (the like count goes up, the button shows followed).
 */
@RunWith(RobolectricTestRunner.class)
public class LikeAndFollowTest {

    @Test
    public void aLikeAndAFollowReachTheServerAndShow() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")));
        backend.put("/v1/content/item/get_single_item?id=501", CommunityDriver.item("501", "ugc_picture", "山间小路的清晨", "阿青"));
        // The like answer reports status true, and the shown count rises to 4 on that answer.
        backend.put("/v1/user/behavior/like", "{\"code\": 0, \"result\": {\"status\": true}}");
        // Follow needs only code 0 with an empty result.
        backend.put("/v1/card/user/follow", "{\"code\": 0, \"result\": {}}");
        backend.put("/v1/card/nav/get_nav?page_label=community", CommunityDriver.NAV);
        Activity main = BrowseDriver.mainPage();
        // Signing in comes before opening the tab, so like and follow run as a signed-in user.
        CommunityDriver.signIn(backend, main);
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        BrowseDriver.waitForTexts(main, "山间小路");
        CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山间小路").performClick();
        Activity detail = BrowseDriver.follow(main);
        // Waiting for "3", the count before the tap, makes sure the detail has loaded before like
        // is tapped.
        BrowseDriver.waitForTexts(detail, "山间小路的清晨", "阿青", "3");

        detail.findViewById(R.id.like_layout).performClick();
        BrowseDriver.waitForTexts(detail, "4");
        // The form carries the id and type the feed gave the post: 501 and ugc_picture.
        assertEquals("501", backend.requests("/v1/user/behavior/like").get(0).form.get("resource_id"));
        assertEquals("ugc_picture", backend.requests("/v1/user/behavior/like").get(0).form.get("resource_type"));

        TextView follow = detail.findViewById(R.id.action_follow);
        follow.performClick();
        String followed = detail.getString(R.string.view_followed);
        // The button's text is polled for up to 10 seconds until it equals the view_followed
        // string.
        StartDriver.runUntil("the followed state", () -> followed.contentEquals(follow.getText()), 10_000);
        assertEquals("77", backend.requests("/v1/card/user/follow").get(0).form.get("uid"));
    }
}
