/*
 * Serves a comment's first page with one reply and a cursor of 502. A second page, keyed by
 * last_item_id=502, holds one more reply and an empty cursor, and both pages repeat the current
 * comment. After the link opens, the test scrolls until the second page's reply is visible, then
 * goes back to the top. It asserts the current comment's author appears exactly once, so the
 * repeated currentComment was not added again.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The next page of a comment's replies, asked with the cursor as the list
 * reaches its end, adds its replies below the others; the comment itself stays at the head only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommentDetailPagingTest {

    /**
     * First-page path; the next page is this path with &last_item_id appended.
     */
    static final String LIST = "/v1/message/notify/get_comment_list_by_id?comment_id=501";

    @Test
    public void aNextPageOfRepliesLeavesTheCommentAtTheHeadOnly() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String head = CommentDetailLinkTest.comment("501", "看海的人", "这段航拍太美了");
        backend.put(LIST, "{\"code\": 0, \"result\": {\"currentComment\": " + head + ", \"itemList\": ["
                + CommentDetailLinkTest.comment("502", "路过的猫", "同感，想去") + "], \"lastItemId\": \"502\"}}");
        // The second page again carries currentComment, which the list must not show a second
        // time.
        backend.put(LIST + "&last_item_id=502", "{\"code\": 0, \"result\": {\"currentComment\": " + head
                + ", \"itemList\": [" + CommentDetailLinkTest.comment("503", "山间小鹿", "下次一起")
                + "], \"lastItemId\": \"\"}}");
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://comment/detail?id=501");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "这段航拍太美了", "同感，想去");
        RecyclerView list = detail.findViewById(R.id.v_list);

        // Each poll scrolls down 10000 pixels toward the end of the list, where the next page is
        // asked for. It stops once the new reply's text is visible.
        StartDriver.runUntil("the next page", () -> {
            list.scrollBy(0, 10_000);
            return StartDriver.visibleTexts(list).contains("下次一起");
        }, 10_000);
        // Returns to the top and waits until the list cannot scroll further up, so the head rows
        // are the visible ones.
        list.scrollToPosition(0);
        StartDriver.runUntil("the list's top", () -> !list.canScrollVertically(-1), 5_000);
        // Counts the author's nick among the visible texts, which become the failure message; a
        // second copy of the comment would give 2.
        assertEquals(StartDriver.visibleTexts(list).toString(), 1,
                Collections.frequency(StartDriver.visibleTexts(list), "看海的人"));
    }
}
