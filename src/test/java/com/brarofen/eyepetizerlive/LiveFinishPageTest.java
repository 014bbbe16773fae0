/*
 * Stubs room 91 so that the replay lookup answers with a redirect action and an empty result, and
 * both the live-room and plain room lookups return the same closed room. It then signs in through
 * LiveDriver, follows the replay link, and checks that the finish activity opens showing the host,
 * the title and the ended notice.
 */
package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A signed-in user follows the link of a room that has ended ("close"); the finish page
 * opens with the host, the room's title and the ended notice.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFinishPageTest {

    @Test
    public void aFinishedRoomShowsTheFinishPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=91",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        // A single body serves both room paths, so whichever one the page asks gets room_status
        // close along with the host's name.
        String room = "{\"code\": \"0\", \"result\": {\"room_id\": \"91\", \"room_name\": \"湖边音乐会\","
                + " \"room_creator\": \"u2\", \"audience_count\": \"230\", \"room_status\": \"close\","
                + " \"pushers\": [{\"user_name\": \"阿乐\"}]}}";
        backend.put("/v1/live/room/get_live_room?room_id=91", room);
        backend.put("/v1/live/room/get_room?room_id=91", room);
        Activity main = BrowseDriver.mainPage();
        LiveDriver.signIn(backend, main);

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=91");
        // follow passes over a teens-mode alert, if one opens, and returns the screen started
        // after it.
        Activity finish = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizerlive.audience.LiveFinishActivity", finish.getClass().getName());
        BrowseDriver.waitForTexts(finish, "阿乐", "湖边音乐会", "直播已结束");
    }
}
