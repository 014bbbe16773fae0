/*
 * Calls EyeIntentService's pass-through message callback with two payloads built by
 * PushLandingTest.message. A payload holding only an https link under openUrl must start no
 * activity. A payload holding the eyepetizer list link under url must start an activity marked
 * launch_from "RemoteNotification", which shows the list title and the card served by
 * mainPageWithList's backend.
 */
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
import com.igexin.sdk.message.GTTransmitMessage;

import backend.BackendServer;

/** A pass-through message opens its eyepetizer link and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPassThroughMessageOpensOnlyAnAppLink() throws Exception {
        Activity main = PushLandingTest.mainPageWithList();
        EyeIntentService service = Robolectric.buildService(EyeIntentService.class).create().get();

        service.onReceiveMessageData(service, PushLandingTest.message("{\"openUrl\": \"https://example.org/x\"}"));
        // A web link under openUrl must open nothing at all.
        assertNull(shadowOf(main).peekNextStartedActivity());

        Thread.sleep(600); // the link handler drops a second open within 500 ms
        // Here the key is url and the link uses the eyepetizer scheme, which the test expects to
        // open.
        service.onReceiveMessageData(service, PushLandingTest.message("{\"url\": \"" + PushLandingTest.LIST_LINK + "\"}"));
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals("RemoteNotification", opened.getStringExtra("launch_from"));
        // follow brings up the started activity, which must show the pushed list's title and its
        // one card.
        BrowseDriver.waitForTexts(BrowseDriver.follow(main), "推送的列表", "推送卡片");
    }
}
