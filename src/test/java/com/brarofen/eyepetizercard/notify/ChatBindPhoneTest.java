/*
 * Drives a signed-in user from another user's profile into chat and sends a text while the user
 * settings demand a bound phone. The send opens AccountActivity instead. The test fills in a
 * phone, a code and the agreement box, submits, and waits for the held send to reach the server.
 * It then checks the bind request's phone and the send's content. Every server answer is stubbed
 * on the BackendServer before the main page opens.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Chat, a send that first asks for a phone: the user settings ask for a bound phone
 * (bindMobile 1) and the account has none, so send opens the account page's bind-phone mode; once
 * the server accepts the phone, the typed text is sent (AccountHelper's callback).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBindPhoneTest {

    /**
     * Path of the send endpoint. Its recorded requests are how the test sees that the held text
     * went out.
     */
    static final String SEND = "/v1/message/private/send_msg";

    @Test
    public void aSendWaitingForAPhoneGoesOutOnceThePhoneIsBound() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // bindMobile 1 with isForce 1 in the dynamic user config is the setting that makes a send
        // ask for a phone.
        backend.put("/v1/config/user/dynamic", "{\"code\": 0, \"result\": {\"userSetting\": {\"userStatus\":"
                + " {\"mobileStatus\": {\"bindMobile\": 1, \"isForce\": 1}}}}}");
        backend.put("/v1/user/info/get_user_info?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\", \"nick\": \"旅行的猫\","
                + " \"type\": \"ugc\", \"privateMsgLink\": \"eyepetizer://chat?anotherUid=5001&nick=旅行的猫\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        // Both the history and the new-message lists are empty, so the chat opens with no
        // messages.
        backend.put("/api/v7/private/message/historyDetail", "{\"itemList\": [], \"count\": 0, \"total\": 0}");
        backend.put("/api/v7/private/message/newDetail", "{\"itemList\": [], \"count\": 0, \"total\": 0}");
        backend.put("/v1/api/account/bind_mobile", "{\"code\": 0, \"result\": {}}");
        // errorCode 200 with a sequence is the send's success answer in these stubs.
        backend.put(SEND, "{\"errorCode\": 200, \"item\": {\"sequence\": 1, \"msgDetailId\": \"d1\"}}");
        Activity main = BrowseDriver.mainPage();
        com.brarofen.eyepetizer.community.CommunityDriver.signIn(backend, main);
        Activity profile = AccountDriver.profile(main, "5001");
        BrowseDriver.waitForTexts(profile, "旅行的猫");
        AccountDriver.pause();
        profile.findViewById(R.id.iv_private_message).performClick();
        // Takes the next activity started from the profile; the assertion below requires it to be
        // the chat.
        Activity chat = AccountDriver.followPastTeensAlert(profile);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());

        ((TextView) chat.findViewById(R.id.etMsg)).setText("在吗");
        AccountDriver.pause();
        chat.findViewById(R.id.tvSend).performClick();
        // The send leads to the bind-phone page first, so the next activity started from the chat
        // must be AccountActivity.
        Activity bind = AccountDriver.followPastTeensAlert(chat);
        assertEquals("AccountActivity", bind.getClass().getSimpleName());
        ((TextView) bind.findViewById(R.id.username_txt)).setText("13900000000");
        ((TextView) bind.findViewById(R.id.verify_code_txt)).setText("135790");
        ((CheckBox) bind.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        // Submits the bind. The accepting bind_mobile stub is what lets the held send go out.
        bind.findViewById(R.id.btn_login).performClick();

        // Polls for up to 10000 ms until a send is recorded, proving the typed text waited for the
        // bind and then left.
        StartDriver.runUntil("the waiting send", () -> !backend.requests(SEND).isEmpty(), 10_000);
        // The phone typed on the bind page is posted as the form field phone.
        assertEquals("13900000000", backend.requests("/v1/api/account/bind_mobile").get(0).form.get("phone"));
        assertEquals("在吗", backend.requests(SEND).get(0).form.get("content"));
    }
}
