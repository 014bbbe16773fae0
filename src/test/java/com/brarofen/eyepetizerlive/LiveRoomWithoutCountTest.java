package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The server answers for a room not started yet without an audience count, as it does
 * for a new room; the link still opens the waiting page with the room's title.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomWithoutCountTest {

    @Test
    public void aNewRoomWithoutAudienceCountOpensTheWaitingPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=88",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=88", "{\"code\": \"0\", \"result\": "
                + LiveWaitingPageTest.ROOM.replace(" \"audience_count\": \"12\",", "") + "}");
        backend.put("/v1/live/room/check_reserve_room?room_id=88", "{\"code\": \"0\", \"result\": {\"scalar\": false}}");
        Activity main = BrowseDriver.mainPage();

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=88");
        Activity waiting = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizerlive.audience.livewaiting.LiveWaitingActivity", waiting.getClass().getName());
        BrowseDriver.waitForTexts(waiting, "星空直播", "小林");
    }
}
