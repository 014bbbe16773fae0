/*
 * Opens a comment detail link through DeepLinkHandler.openLink, reached by reflection. It checks
 * the detail page shows the current comment under its header and lists all three replies as rows.
 * comment builds one comment JSON that the other comment tests reuse. The 1200dp height gives the
 * list room to lay out every reply.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A comment/detail link, followed by the app's link handler from the main page,
 * opens the comment the server holds for it at the head of its list, with each of its replies
 * laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommentDetailLinkTest {

    /**
     * The user's uid is 9 followed by the comment id, so comment("501", ...) gives uid 9501. The
     * same text fills commentContent and content, and all values are pasted in unescaped.
     */
    static String comment(String id, String nick, String text) {
        return "{\"commentId\": \"" + id + "\", \"user\": {\"uid\": \"9" + id + "\", \"nick\": \"" + nick
                + "\"}, \"commentContent\": \"" + text + "\", \"content\": \"" + text + "\"}";
    }

    @Test
    public void aCommentLinkShowsTheCommentAndItsReplies() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Three replies and an empty lastItemId, unlike the paging test's cursor.
        backend.put("/v1/message/notify/get_comment_list_by_id?comment_id=501", "{\"code\": 0, \"result\": {"
                + "\"currentComment\": " + comment("501", "看海的人", "这段航拍太美了") + ", \"itemList\": ["
                + comment("502", "路过的猫", "同感，想去") + ", " + comment("503", "山间小鹿", "下次一起")
                + ", " + comment("504", "海边的风", "是哪里呀") + "], \"lastItemId\": \"\"}}");
        Activity main = BrowseDriver.mainPage();

        // Reflection calls the static openLink(Context, String) with the main page as the context.
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://comment/detail?id=501");
        // follow returns the activity the link started, which must be the detail page.
        Activity detail = BrowseDriver.follow(main);
        assertEquals("NotifyCommentDetailActivity", detail.getClass().getSimpleName());
        BrowseDriver.waitForTexts(detail, "当前评论", "看海的人", "这段航拍太美了", "全部评论", "路过的猫", "同感，想去");
        // waitForRows checks each reply's nick and text as laid-out rows.
        BrowseDriver.waitForRows(detail.getWindow().getDecorView(), "路过的猫", "同感，想去", "山间小鹿", "下次一起",
                "海边的风", "是哪里呀");
    }
}
