/*
 * Signs in, opens another user's profile, and follows its private message button into
 * ChatActivity. The test checks that the history the server holds is shown and that a sent text
 * reaches the server. text builds one message card for the history and new-message stubs. The
 * newDetail stub is replaced before the send, so a later fetch of new messages returns the sent
 * text. The test waits for the input box to clear and then for both texts.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.helper.ChatCacheManager;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Chat: signed in, another user's profile's private message button follows the
 * server's chat link; the chat shows the history the server holds, and a text sent reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Builds a msgTextLeftCard item whose id and sequence are both seq. uid, nick and text are
     * pasted into the JSON unescaped, so they must hold no quotes or backslashes.
     */
    private static String text(int seq, String uid, String nick, String text) {
        return "{\"type\": \"msgTextLeftCard\", \"data\": {\"dataType\": \"MsgText\", \"id\": " + seq + ", \"sequence\": " + seq
                + ", \"user\": {\"uid\": \"" + uid + "\", \"nickname\": \"" + nick + "\"}, \"text\": \"" + text + "\"}}";
    }

    @Test
    public void aChatShowsItsHistoryAndSendsAText() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/user/info/get_user_info?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\", \"nick\": \"旅行的猫\","
                + " \"type\": \"ugc\", \"privateMsgLink\": \"eyepetizer://chat?anotherUid=5001&nick=旅行的猫\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        // The history holds one message of sequence 1 from user 5001, the chat partner.
        backend.put("/api/v7/private/message/historyDetail", "{\"itemList\": [" + text(1, "5001", "旅行的猫", "明天去看海吗")
                + "], \"count\": 1, \"total\": 1}");
        backend.put("/api/v7/private/message/newDetail", "{\"itemList\": [], \"count\": 0, \"total\": 0}");
        // Successful send answer carrying sequence 2, one past the history's last.
        backend.put("/v1/message/private/send_msg", "{\"errorCode\": 200, \"item\": {\"sequence\": 2, \"msgDetailId\": \"d2\"}}");
        Activity main = BrowseDriver.mainPage();
        com.brarofen.eyepetizer.community.CommunityDriver.signIn(backend, main);
        Activity profile = AccountDriver.profile(main, "5001");
        BrowseDriver.waitForTexts(profile, "旅行的猫");

        AccountDriver.pause();
        profile.findViewById(R.id.iv_private_message).performClick();
        Activity chat = AccountDriver.followPastTeensAlert(profile);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // Waits until the history message shows before the cache check below.
        BrowseDriver.waitForTexts(chat, "明天去看海吗");
        // The history's last sequence is kept under the key the chat reads when it opens again.
        assertEquals(1, ChatCacheManager.getInstance().getSequence("5001" + "3001"));
        ((TextView) chat.findViewById(R.id.etMsg)).setText("好呀");
        // Swapped in before the send, so a fetch of new messages after it returns the sent text as
        // sequence 2 from user 3001.
        backend.put("/api/v7/private/message/newDetail", "{\"itemList\": [" + text(2, "3001", "山间小鹿", "好呀")
                + "], \"count\": 1, \"total\": 1}");
        AccountDriver.pause();
        chat.findViewById(R.id.tvSend).performClick();
        // Polls for up to 10000 ms for the first recorded send.
        StartDriver.runUntil("the send", () -> !backend.requests("/v1/message/private/send_msg").isEmpty(), 10_000);
        assertEquals("好呀", backend.requests("/v1/message/private/send_msg").get(0).form.get("content"));
        // The recipient 5001 matches anotherUid in the profile's privateMsgLink.
        assertEquals("5001", backend.requests("/v1/message/private/send_msg").get(0).form.get("to_uid"));
        TextView input = chat.findViewById(R.id.etMsg);
        // The box must empty after the send's success answer.
        StartDriver.runUntil("the box cleared on success", () -> input.getText().length() == 0, 10_000);
        // Both the history message and the sent one must be on screen.
        BrowseDriver.waitForTexts(chat, "明天去看海吗", "好呀");
    }
}
