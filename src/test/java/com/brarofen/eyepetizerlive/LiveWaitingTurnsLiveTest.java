package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Job LIVE: a signed-in user waits on the waiting page of a room about to start; when the
 * server's countdown runs out the waiting page turns into the audience page of the room, which
 * the server now reports live.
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
                + LiveWaitingPageTest.ROOM.replace("\"new\"", "\"live\", \"stream_status\": \"online\"") + "}");
        Activity audience = BrowseDriver.follow(waiting);
        assertEquals("com.brarofen.eyepetizerlive.audience.TCAudienceActivity", audience.getClass().getName());
        assertTrue(waiting.isFinishing());
        BrowseDriver.waitForTexts(audience, "小林");
    }
}
