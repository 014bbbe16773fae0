/*
 * Serves a three-comment conversation for comment 501 and opens ReplyData's dynamic rows list. It
 * then taps the conversation button inside the row showing "真好看", which is reply 501's row. The
 * activity opened on top must be ReplyConversationActivity. It must show its title string, the
 * nicknames, and each comment's text followed by two spaces and its time.
 */
package com.brarofen.eyepetizer.reply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A dynamic row's conversation button opens the conversation of its reply, which shows
 * each comment of it the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ReplyConversationTest {

    /**
     * Builds one item_list entry; the uid is "9" followed by the id, so comment 501 gets uid
     * "9501".
     */
    private static String comment(String id, String nick, String text) {
        return "{\"comment_id\": \"" + id + "\", \"user\": {\"uid\": \"9" + id + "\", \"nick\": \"" + nick
                + "\"}, \"comment_content\": \"" + text + "\", \"comment_time\": \"昨天\"}";
    }

    @Test
    public void aDynamicRowsConversationShowsItsComments() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/baobab/get_conversation_list?comment_id=501", "{\"code\": 0, \"result\": {\"item_list\": ["
                + comment("501", "阿青", "真好看") + ", " + comment("521", "晚风", "哪里的海") + ", "
                + comment("522", "阿青", "北边的小岛") + "], \"last_item_id\": \"\"}}");
        Activity list = ReplyData.dynamicRows(backend);

        // The button is looked up inside this row, so the click goes to reply 501's conversation
        // rather than another row's.
        CommunityDriver.rowShowing(list.getWindow().getDecorView(), "真好看")
                .findViewById(R.id.tv_des_conversation).performClick();
        Activity conversation = BrowseDriver.followOnTop(list);
        assertEquals("ReplyConversationActivity", conversation.getClass().getSimpleName());
        // Each expected line joins comment_content, two spaces and comment_time, so "真好看" with
        // "昨天" shows as "真好看  昨天".
        BrowseDriver.waitForTexts(conversation, conversation.getString(R.string.str_conversation),
                "阿青", "真好看  昨天", "晚风", "哪里的海  昨天", "北边的小岛  昨天");
    }
}
