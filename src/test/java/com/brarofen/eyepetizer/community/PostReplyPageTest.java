package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Signed in, the reply page a post's detail opens shows the server's comments, and a
 * like on one reaches the server. The list comes through Retrofit (no relative Volley url); the reply
 * page is reported on top, as the system does, since the list adapter asks for the top activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // the page sets its list 500 px below the top
public class PostReplyPageTest {

    static final String LIKE = "/v1/comment/comment/like";

    @Test
    public void aPostsReplyPageShowsItsCommentsAndTakesALike() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")));
        backend.put("/v1/content/item/get_single_item?id=501", CommunityDriver.item("501", "ugc_picture", "山间小路的清晨", "阿青"));
        backend.put("/v1/content/baobab/get_comment_list?resource_id=501&resource_type=ugc_picture",
                "{\"code\": 0, \"result\": {\"item_list\": [{\"comment_id\": \"901\", \"user\": {\"uid\": \"9901\","
                + " \"nick\": \"晚风\"}, \"comment_content\": \"真安静\", \"comment_time\": \"昨天\"}], \"last_item_id\": \"\"}}");
        backend.put(LIKE, "{\"code\": 0, \"result\": {\"status\": true}}");
        backend.put("/v1/card/nav/get_nav?page_label=community", CommunityDriver.NAV);
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        BrowseDriver.waitForTexts(main, "山间小路");
        CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山间小路").performClick();
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "山间小路的清晨");
        detail.findViewById(R.id.reply_layout).performClick();
        Activity replies = BrowseDriver.followOnTop(detail);
        StartDriver.runUntil("the comment", () -> StartDriver.visibleTexts(replies.getWindow().getDecorView())
                .toString().contains("真安静"), 10_000);
        replies.findViewById(R.id.reply_like).performClick();
        StartDriver.runUntil("the like", () -> !backend.requests(LIKE).isEmpty(), 10_000);
        assertEquals("901", backend.requests(LIKE).get(0).form.get("comment_id"));
    }
}
