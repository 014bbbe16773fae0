package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * A signed-in user waits on the waiting page of a room about to start; when the
 * server's countdown runs out the waiting page turns into the audience page of the room, which
 * the server now reports live, and enters the room: its stream plays and the enter message
 * posted carries the room's id.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWaitingTurnsLiveTest {

    @Test
    public void theWaitingPageTurnsIntoTheAudiencePage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=88",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=88", "{\"code\": \"0\", \"result\": "
                + LiveWaitingPageTest.ROOM.replace("\"reserve_countdown\": 3600", "\"reserve_countdown\": 5") + "}");
        backend.put("/v1/live/room/check_reserve_room?room_id=88", "{\"code\": \"0\", \"result\": {\"scalar\": false}}");
        Activity main = BrowseDriver.mainPage();
        LiveDriver.signIn(backend, main);
        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=88");
        Activity waiting = LiveDriver.follow(main);
        BrowseDriver.waitForTexts(waiting, "星空直播");

        backend.put("/v1/live/room/get_live_room?room_id=88", "{\"code\": \"0\", \"result\": "
                + LiveWaitingPageTest.ROOM.replace("\"new\"", "\"live\", \"stream_status\": \"online\","
                + " \"mixed_play_url\": \"" + backend.baseUrl() + "/live/88.flv\"") + "}");
        backend.put("/v1/live/room/get_live_user_count?room_id=88", "{\"code\": \"0\", \"result\":"
                + " {\"online_audience_count\": \"12\", \"room_status\": \"live\", \"stream_status\": \"online\"}}");
        backend.put("/v1/live/room/send_room_msg", "{\"code\": \"0\"}");
        Activity audience = BrowseDriver.follow(waiting);
        assertEquals("com.brarofen.eyepetizerlive.audience.TCAudienceActivity", audience.getClass().getName());
        assertTrue(waiting.isFinishing());
        BrowseDriver.waitForTexts(audience, "小林");

        // The room is entered: its stream plays (no error overlay) and the enter message carries its id.
        StartDriver.runUntil("the enter message", () -> enterSent(backend) != null, 10_000);
        assertEquals("88", enterSent(backend).form.get("room_id"));
        assertEquals(View.GONE, audience.findViewById(R.id.ll_net_error_ui).getVisibility());
    }

    /** The custom message of command 2 the audience page posts on entering a room. */
    private static BackendServer.RecordedRequest enterSent(BackendServer backend) {
        for (BackendServer.RecordedRequest sent : backend.requests("/v1/live/room/send_room_msg")) {
            if ("custom".equals(sent.form.get("type")) && sent.form.get("msg").contains("\"cmd\":\"2\"")) {
                return sent;
            }
        }
        return null;
    }
}
