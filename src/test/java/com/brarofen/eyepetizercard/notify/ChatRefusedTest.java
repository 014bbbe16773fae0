/*
 * Opens a chat with another user from their profile and sends a text. The send stub answers with
 * errorCode 40302 and its own errorMessage. The test polls the latest toast until it equals that
 * message, then checks the request carried the typed text.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Chat, a refused send: the server answers the text with its own code and message
 * (errorCode 40302), and the chat shows that message (ChatActivity.handleSendResult).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRefusedTest {

    /**
     * Send endpoint path, both stubbed and read back from the recorded requests.
     */
    static final String SEND = "/v1/message/private/send_msg";

    @Test
    public void aRefusedTextShowsTheServersMessage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/user/info/get_user_info?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\", \"nick\": \"旅行的猫\","
                + " \"type\": \"ugc\", \"privateMsgLink\": \"eyepetizer://chat?anotherUid=5001&nick=旅行的猫\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        backend.put("/api/v7/private/message/historyDetail", "{\"itemList\": [], \"count\": 0, \"total\": 0}");
        backend.put("/api/v7/private/message/newDetail", "{\"itemList\": [], \"count\": 0, \"total\": 0}");
        // A non-200 errorCode with an errorMessage; the test expects that exact message in a
        // toast.
        backend.put(SEND, "{\"errorCode\": 40302, \"errorMessage\": \"对方只接收关注的人的私信\"}");
        Activity main = BrowseDriver.mainPage();
        com.brarofen.eyepetizer.community.CommunityDriver.signIn(backend, main);
        Activity profile = AccountDriver.profile(main, "5001");
        BrowseDriver.waitForTexts(profile, "旅行的猫");
        AccountDriver.pause();
        profile.findViewById(R.id.iv_private_message).performClick();
        Activity chat = AccountDriver.followPastTeensAlert(profile);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());

        ((TextView) chat.findViewById(R.id.etMsg)).setText("在吗");
        AccountDriver.pause();
        chat.findViewById(R.id.tvSend).performClick();
        // ShadowToast keeps the latest toast text, and it must equal the stub's errorMessage
        // exactly. The poll gives up after 10000 ms.
        StartDriver.runUntil("the server's message", () -> "对方只接收关注的人的私信".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The refused request still went out, with the typed text as its content field.
        assertEquals("在吗", backend.requests(SEND).get(0).form.get("content"));
    }
}
