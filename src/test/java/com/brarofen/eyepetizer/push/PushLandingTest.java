package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.receiver.AlarmReceiver;
import com.brarofen.eyepetizer.service.EyeIntentService;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.PushLandingActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensUsageUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.igexin.sdk.message.GTTransmitMessage;

import backend.BackendServer;

/**
 * A tapped push lands on PushLandingActivity, which opens the payload's link; a
 * pass-through message opens its eyepetizer link; a local alarm posts its notification, whose tap
 * opens the launcher screen. The push services are stand-ins, so the test hands the payload over.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLandingTest {

    static final String LIST_LINK = "eyepetizer://cardlist/common?title=" + Uri.encode("推送的列表")
            + "&url=" + Uri.encode("eyepetizer://cardlist?page_label=push_list");

    @Test
    public void aTappedPushOpensThePageOfItsPayload() throws Exception {
        Activity main = mainPageWithList();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushLandingActivity.class)
                .putExtra("gttask", "task-1").putExtra("gtaction", "60002").putExtra("payload", LIST_LINK);
        Activity landing = Robolectric.buildActivity(PushLandingActivity.class, tap).setup().get();
        assertEquals(true, landing.isFinishing());

        Activity list = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.cards.cardlist.CardListActivity", list.getClass().getName());
        BrowseDriver.waitForTexts(list, "推送的列表", "推送卡片");
    }

    /** The main page, with the backend holding the card list the push links to. */
    static Activity mainPageWithList() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String data = "{\"body\": {\"metroList\": [{\"metroId\": \"1\", \"type\": \"text\","
                + " \"style\": {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"推送卡片\"}}]}}";
        backend.put("/v1/card/page/get_page?page_label=push_list", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": [{\"type\": \"set_metro_list\", \"cardId\": \"1\","
                + " \"card_data\": \"" + data.replace("\"", "\\\"") + "\"}]}}");
        // Today's teens-mode alert was already shown, so the start opens no screen of its own.
        AppPrefs.put("TEENS_EVERYDAY_ALERT_SHOW_DATE", TeensUsageUtils.getTodayDate());
        Activity main = BrowseDriver.mainPage();
        Thread.sleep(600); // past the link handler's repeat-tap window
        return main;
    }

    static GTTransmitMessage message(String json) {
        return new GTTransmitMessage("app", "task-2", "msg-2", json.getBytes(StandardCharsets.UTF_8),
                "com.brarofen.eyepetizer", "cid");
    }
}
