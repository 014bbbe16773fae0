package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The replay link of a room, followed by the app's link handler from the main page,
 * opens the playback screen for the room the backend gives for the link's room id.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReplayRouteTest {

    @Test
    public void theReplayRouteOpensThePlaybackOfTheRoom() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=77", "{\"code\": \"0\", \"message\": {\"text\": \"\"},"
                + " \"result\": {\"room_id\": \"77\", \"room_name\": \"山间夜话\", \"room_creator\": \"u9\","
                + " \"audience_count\": \"321\", \"room_status\": \"close\", \"pushers\": [{\"user_name\": \"老周\"}],"
                + " \"replay_url\": \"" + backend.baseUrl() + "/replay/77.m3u8\"}}");
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://page/live_replay?room_id=77");
        // The main page may open the teens-mode alert first; the replay is the screen after it.
        StartDriver.runUntil("the playback screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10_000);
        Activity playback = StartDriver.followStarted(main);
        assertEquals("com.brarofen.eyepetizerlive.playback.TCPlaybackActivity", playback.getClass().getName());
        assertEquals(backend.baseUrl() + "/replay/77.m3u8", playback.getIntent().getStringExtra("play_url"));
        BrowseDriver.waitForTexts(playback, "老周", "321  观看");
    }
}
