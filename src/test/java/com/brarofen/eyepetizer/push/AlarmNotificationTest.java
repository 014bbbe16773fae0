/*
 * Hands AlarmReceiver an intent with id 42, a title and a message, then reads the notification
 * posted under that id from the shadow NotificationManager. It checks the title and text, and that
 * the tap intent targets LandingActivity with launch_from set to "notification". After all
 * notifications are cleared, the same intent is delivered again, and no notification 42 may
 * appear.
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

/** A local alarm posts its notification once; tapping it opens the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    @Test
    public void anAlarmPostsItsNotificationOnceAndItsTapOpensTheLanding() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BrowseDriver.startedBackend();
        Intent alarm = new Intent(app, AlarmReceiver.class)
                .putExtra("id", 42).putExtra("title", "今日更新").putExtra("message", "五个新视频");
        // onReceive is called directly instead of through a broadcast, so the notification must be
        // posted by the time the next line reads it.
        new AlarmReceiver().onReceive(app, alarm);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(42);
        assertEquals("今日更新", shadowOf(posted).getContentTitle().toString());
        assertEquals("五个新视频", shadowOf(posted).getContentText().toString());

        // getSavedIntent gives the intent the PendingIntent wraps, so the tap's target is checked
        // without firing it.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.brarofen.eyepetizer.ui.activity.LandingActivity", tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("launch_from"));

        // The same id again is not shown a second time.
        manager.cancelAll();
        // Because cancelAll removed the first notification, a null below means the receiver
        // declined the repeated id; it does not mean the old notification was found.
        new AlarmReceiver().onReceive(app, alarm);
        assertNull(shadowOf(manager).getNotification(42));
    }
}
