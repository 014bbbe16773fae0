/*
 * Serves the replay, room and reservation answers for room 88, calls the app's link handler
 * through reflection, then checks the class of the page it opens and the texts on that page.
 */
package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A replay link whose answer redirects to the live room, for a room that has not
 * started ("new"), opens the waiting page with the room's title and planned start time.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWaitingPageTest {

    /**
     * Shared with the test of the page turning live, which rewrites the substrings "new" and the
     * 3600 countdown with replace; if they change here, those replacements silently do nothing.
     */
    static final String ROOM = "{\"room_id\": \"88\", \"room_name\": \"星空直播\", \"room_creator\": \"u8\","
            + " \"audience_count\": \"12\", \"room_status\": \"new\", \"live_plan_start_date\": \"2030-05-01 20:30:00\","
            + " \"reserve_countdown\": 3600, \"pushers\": [{\"user_name\": \"小林\"}]}";

    @Test
    public void aRoomNotStartedShowsTheWaitingPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=88",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=88", "{\"code\": \"0\", \"result\": " + ROOM + "}");
        backend.put("/v1/live/room/check_reserve_room?room_id=88", "{\"code\": \"0\", \"result\": {\"scalar\": false}}");
        Activity main = BrowseDriver.mainPage();

        // Invoked with a null receiver, so openLink must be static; a missing class or method
        // throws and fails the test.
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://page/live_replay?room_id=88");
        Activity waiting = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizerlive.audience.livewaiting.LiveWaitingActivity", waiting.getClass().getName());
        // The start time 2030-05-01 20:30:00 shows as 05月01日 20:30: the year and seconds are
        // dropped.
        BrowseDriver.waitForTexts(waiting, "星空直播", "小林", "距05月01日 20:30开播还有");
    }
}
