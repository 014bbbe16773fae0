/*
 * Stubs room 93 as live but with stream_status offline, adds a user-count answer that also says
 * offline and a send-message route that answers success, signs in, and follows the replay link to
 * TCAudienceActivity. After the host-away text shows, it waits two more seconds. It then requires
 * the net-error layout to be visible and no custom message with "cmd":"2" among the posts.
 */
package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A signed-in user follows the link of a live room whose host's stream is offline; the
 * audience page shows that the host is away and does not enter the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamOfflineTest {

    @Test
    public void anOfflineStreamShowsTheHostAwayAndIsNotEntered() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=93",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        // A mixed_play_url is given, so the only thing marking the host as away is stream_status
        // offline.
        backend.put("/v1/live/room/get_live_room?room_id=93", "{\"code\": \"0\", \"result\": {\"room_id\": \"93\","
                + " \"room_name\": \"山谷晚风\", \"room_creator\": \"u4\", \"audience_count\": \"15\", \"room_status\": \"live\","
                + " \"stream_status\": \"offline\", \"mixed_play_url\": \"" + backend.baseUrl() + "/live/93.flv\","
                + " \"pushers\": [{\"user_name\": \"阿风\"}]}}");
        // The count answer repeats offline, so if the page asks for the count while settling it
        // sees the same state.
        backend.put("/v1/live/room/get_live_user_count?room_id=93", "{\"code\": \"0\", \"result\":"
                + " {\"online_audience_count\": \"15\", \"room_status\": \"live\", \"stream_status\": \"offline\"}}");
        // The send route answers success, so an entering message, if the page posted one, would go
        // through and appear among the recorded requests.
        backend.put("/v1/live/room/send_room_msg", "{\"code\": \"0\"}");
        Activity main = BrowseDriver.mainPage();
        LiveDriver.signIn(backend, main);

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=93");
        Activity audience = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizerlive.audience.TCAudienceActivity", audience.getClass().getName());
        BrowseDriver.waitForTexts(audience, "阿风", "主播开小差去了，稍等片刻");
        // runUntil is used here as a plain two-second wait. Its three-second limit leaves one
        // second of margin.
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the page to settle", () -> System.currentTimeMillis() > settled, 3_000);

        assertEquals(View.VISIBLE, audience.findViewById(R.id.ll_net_error_ui).getVisibility());
        // Null means no recorded post was a custom message for command 2.
        assertNull(enterSent(backend));
    }

    /** The custom message of command 2 the audience page posts on entering a room. */
    private static BackendServer.RecordedRequest enterSent(BackendServer backend) {
        for (BackendServer.RecordedRequest sent : backend.requests("/v1/live/room/send_room_msg")) {
            // A post matches only if its type is custom and its raw msg text contains "cmd":"2".
            // Text messages are skipped by the type check.
            if ("custom".equals(sent.form.get("type")) && sent.form.get("msg").contains("\"cmd\":\"2\"")) {
                return sent;
            }
        }
        // The loop returns the first match found in the posts, and null once all of them have been
        // checked.
        return null;
    }
}
