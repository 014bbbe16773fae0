/*
 * Opens a comment detail link with no replies, writes a reply in the input dialog and sends it. It
 * then checks the reply request's content and parent_id. The list stub is then replaced with one
 * holding the reply, and the test waits for the reply to appear, so the page must load the
 * conversation again. list builds a page of the same current comment with the given replies joined
 * in order.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A reply written under the comment of a comment/detail link reaches the server, and
 * the conversation, loaded again, shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyTest {

    /**
     * The comment list path, stubbed again after the send so a reload sees the reply.
     */
    static final String LIST = "/v1/message/notify/get_comment_list_by_id?comment_id=501";

    /**
     * With no arguments itemList is empty; lastItemId is empty in every case.
     */
    static String list(String... replies) {
        return "{\"code\": 0, \"result\": {\"currentComment\": " + CommentDetailLinkTest.comment("501", "看海的人", "这段航拍太美了")
                + ", \"itemList\": [" + String.join(", ", replies) + "], \"lastItemId\": \"\"}}";
    }

    @Test
    public void aReplyShowsInTheConversation() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(LIST, list());
        backend.put("/v1/comment/comment/reply", "{\"code\": 0, \"result\": {\"status\": true}}");
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://comment/detail?id=501");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "这段航拍太美了");

        // The reply action opens a dialog, and getLatestDialog takes the one just shown.
        detail.findViewById(R.id.tv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_edit)).setText("我也去过");
        input.findViewById(R.id.send_btn).performClick();
        // The deadline is 10000 ms times SLOW_MACHINE; the loop sleeps 20 ms between looks at the
        // recorded requests.
        long end = System.currentTimeMillis() + 10_000 * StartDriver.SLOW_MACHINE;
        while (backend.requests("/v1/comment/comment/reply").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // get(0) throws if the deadline passed with no reply request recorded.
        BackendServer.RecordedRequest sent = backend.requests("/v1/comment/comment/reply").get(0);
        assertEquals("我也去过", sent.form.get("content"));
        // The reply's parent is the current comment, 501.
        assertEquals("501", sent.form.get("parent_id"));
        // The list stub gets the reply only after the send, so the wait below passes only if the
        // page fetches the list again.
        backend.put(LIST, list(CommentDetailLinkTest.comment("503", "山间小鹿", "我也去过")));
        BrowseDriver.waitForTexts(detail, "山间小鹿", "我也去过");
    }
}
