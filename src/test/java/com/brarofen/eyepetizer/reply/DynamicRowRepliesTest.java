package com.brarofen.eyepetizer.reply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A list's dynamic rows (a user's replies to videos) show, and a tap on one opens the
 * replies of its video, as the server holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DynamicRowRepliesTest {

    @Test
    public void aDynamicRowOpensItsVideosReplies() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/api/v7/replies/video?videoId=5&type=video", ReplyData.replies(
                ReplyData.reply("501", "阿青", "真好看"), ReplyData.reply("511", "晚风", "浪花好白"),
                ReplyData.reply("512", "山间小鹿", "想去海边")));
        Activity list = ReplyData.dynamicRows(backend);

        CommunityDriver.rowShowing(list.getWindow().getDecorView(), "真好看").performClick();
        Activity replies = BrowseDriver.follow(list);
        assertEquals("VideoReplyActivity", replies.getClass().getSimpleName());
        BrowseDriver.waitForTexts(replies, "海边的清晨", "真好看", "晚风", "浪花好白", "山间小鹿", "想去海边");
    }
}
