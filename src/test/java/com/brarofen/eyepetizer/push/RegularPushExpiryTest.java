/*
 * Stores two regular pushes: push 7, whose timeToCancel was one second ago, and push 8, due an
 * hour ahead. It posts push 7's notification through AlarmReceiver. It then launches the app,
 * accepts the agreement and waits until notification 7 is gone, expecting the stored list to have
 * dropped push 7 and kept push 8.
 */
package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.receiver.AlarmReceiver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * The regular (daily) pushes kept on the device; at the app's start the landing cancels
 * the shown notification of one whose time is over and drops it from the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularPushExpiryTest {

    @Test
    public void theStartCancelsAnExpiredRegularPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BrowseDriver.startedBackend();
        long now = System.currentTimeMillis();
        AppPrefs.putString("REGISTERED_REGULAR_PUSH", "[" + push(7, "昨日精选", now - 1000)
                + ", " + push(8, "今日精选", now + 3_600_000) + "]");
        // Push 7's notification is posted first so the start has a shown notification to cancel;
        // the assertNotNull below confirms it appeared.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class)
                .putExtra("id", 7).putExtra("title", "昨日精选").putExtra("message", "五个新视频"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(7));

        StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the expired push to be cancelled", () -> shadowOf(manager).getNotification(7) == null, 10_000);
        String stored = AppPrefs.getStringWithDefault("REGISTERED_REGULAR_PUSH", "");
        // The stored string serves as the assertion message, so a failure prints the whole list.
        assertFalse(stored, stored.contains("昨日精选"));
        assertTrue(stored, stored.contains("今日精选"));
    }

    /**
     * Builds one stored push around its cancel time T, with startTime T−60000 and endTime T+60000.
     * For push 7, T is now−1000, so its end still lies 59000 ms ahead and only timeToCancel has
     * passed, yet the test expects it dropped.
     */
    private static String push(int id, String title, long timeToCancel) {
        return "{\"pushId\": " + id + ", \"timeToCancel\": " + timeToCancel + ", \"startTime\": " + (timeToCancel - 60_000)
                + ", \"endTime\": " + (timeToCancel + 60_000) + ", \"notification\": {\"title\": \"" + title + "\"}}";
    }
}
