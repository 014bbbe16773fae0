/*
 * Follows the replay link of room 92 while the backend has no answer for it, and expects
 * VodInterActivity holding that room id and showing the error text and reload button. Only then
 * does it stub the replay lookup with a closed room that has a replay URL and tap retry on the
 * same screen, expecting TCPlaybackActivity with the host's name. The stub has to come after the
 * first checks, or the first lookup would find the room.
 */
package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A live room's error path: the replay link of a room the server lacks (404) opens the retry screen
 * for that room id; once the server has the room, its retry opens the playback.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMissingRoomTest {

    @Test
    public void aMissingRoomOpensTheRetryScreen() throws Exception {
        // Nothing is put on the backend here, so the first lookup for room 92 has no answer.
        BackendServer backend = BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=92");
        Activity retry = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.VodInterActivity", retry.getClass().getName());
        // The room id reaches the retry screen as the room_id extra.
        assertEquals("92", retry.getIntent().getStringExtra("room_id"));
        BrowseDriver.waitForTexts(retry, "网络异常，稍后重试", "重新加载");

        backend.put("/v1/live/room/get_replay_room?room_id=92", "{\"code\": \"0\", \"message\": {\"text\": \"\"},"
                + " \"result\": {\"room_id\": \"92\", \"room_name\": \"雪山\", \"room_creator\": \"u3\","
                + " \"audience_count\": \"7\", \"room_status\": \"close\", \"pushers\": [{\"user_name\": \"阿雪\"}],"
                + " \"replay_url\": \"" + backend.baseUrl() + "/replay/92.m3u8\"}}");
        retry.findViewById(R.id.retryTxt).performClick();
        // Following from the retry screen, not from main, watches the activities that this screen
        // starts.
        Activity playback = LiveDriver.follow(retry);
        assertEquals("com.brarofen.eyepetizerlive.playback.TCPlaybackActivity", playback.getClass().getName());
        BrowseDriver.waitForTexts(playback, "阿雪");
    }
}
