/*
 * Serves one picture post with its single item answer, signs in, and opens the post's detail from
 * the community tab, then its reply list and the add page. An empty send shows the not-empty
 * message and no request reaches the send path; text entered afterwards is sent with the post's
 * id.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Signed in, the comment page a post's detail opens refuses an empty comment with the
 * code's message and sends nothing; a written one reaches the server for that post.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyCommentTest {

    /**
     * The send path, also used for the checks on what was sent.
     */
    static final String SEND = "/v1/comment/comment/send";

    @Test
    public void anEmptyCommentIsRefusedAndAWrittenOneSent() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")));
        backend.put("/v1/content/item/get_single_item?id=501", CommunityDriver.item("501", "ugc_picture", "山间小路的清晨", "阿青"));
        backend.put(SEND, "{\"code\": 0, \"result\": {\"status\": true}}");
        // Registered by hand because the tab is opened after signing in rather than through
        // communityTab.
        backend.put("/v1/card/nav/get_nav?page_label=community", CommunityDriver.NAV);
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        BrowseDriver.waitForTexts(main, "山间小路");
        // The post's title leads to its clickable card, which opens the detail page.
        CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山间小路").performClick();
        Activity detail = BrowseDriver.follow(main);
        // The description comes from the single item answer for id 501.
        BrowseDriver.waitForTexts(detail, "山间小路的清晨");
        detail.findViewById(R.id.reply_layout).performClick();
        Activity replies = BrowseDriver.follow(detail);
        Thread.sleep(600);
        replies.findViewById(R.id.btn_add).performClick();
        Activity add = BrowseDriver.follow(replies);
        assertEquals("VideoReplyAddActivity", add.getClass().getSimpleName());

        add.findViewById(R.id.action_send).performClick();
        BrowseDriver.waitForTexts(add, add.getString(R.string.reply_add_send_not_empty));
        // The empty send is refused before any request is made: the send path has received none.
        assertTrue(backend.requests(SEND).isEmpty());

        ((TextView) add.findViewById(R.id.edit_text)).setText("清晨的光真好");
        add.findViewById(R.id.action_send).performClick();
        StartDriver.runUntil("the comment to be sent", () -> !backend.requests(SEND).isEmpty(), 10_000);
        assertEquals("清晨的光真好", backend.requests(SEND).get(0).form.get("content"));
        // The resource id is that of the post opened, 501.
        assertEquals("501", backend.requests(SEND).get(0).form.get("resource_id"));
    }
}
