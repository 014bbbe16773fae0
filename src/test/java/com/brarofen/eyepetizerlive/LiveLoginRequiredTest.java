package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The login rule: the live room is behind the login; a logged-out user following the link of a
 * live room is sent to the login page instead of the audience page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLoginRequiredTest {

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=93",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=93", "{\"code\": \"0\", \"result\": {\"room_id\": \"93\","
                + " \"room_name\": \"森林\", \"room_creator\": \"u4\", \"audience_count\": \"3\", \"room_status\": \"live\","
                + " \"stream_status\": \"online\", \"pushers\": [{\"user_name\": \"阿森\"}]}}");
        Activity main = BrowseDriver.mainPage();

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=93");
        Activity next = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity", next.getClass().getName());
    }
}
