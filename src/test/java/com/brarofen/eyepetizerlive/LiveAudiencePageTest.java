package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A signed-in user follows the link of a room that is live; the audience page opens
 * for the room with its host and the room's messages from the server, and a message typed and
 * sent there reaches the server and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudiencePageTest {

    @Test
    public void theAudiencePageShowsTheRoomsMessagesAndSendsOne() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=89",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=89", "{\"code\": \"0\", \"result\": {\"room_id\": \"89\","
                + " \"room_name\": \"海上日出\", \"room_creator\": \"u9\", \"audience_count\": \"40\", \"room_status\": \"live\","
                + " \"stream_status\": \"online\", \"mixed_play_url\": \"" + backend.baseUrl() + "/live/89.flv\","
                + " \"pushers\": [{\"user_name\": \"阿海\"}]}}");
        backend.put("/v1/live/room/get_room_history_msg?room_id=89", "{\"code\": \"0\", \"result\": {\"item_list\":"
                + " [{\"type\": 0, \"grp_send_name\": \"小雨\", \"content\": \"好美的日出\"}]}}");
        backend.put("/v1/live/room/send_room_msg", "{\"code\": \"0\"}");
        Activity main = BrowseDriver.mainPage();
        LiveDriver.signIn(backend, main);

        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=89");
        Activity audience = LiveDriver.follow(main);
        assertEquals("com.brarofen.eyepetizerlive.audience.TCAudienceActivity", audience.getClass().getName());
        BrowseDriver.waitForTexts(audience, "阿海", "小雨  好美的日出");

        audience.findViewById(R.id.fl_message_input_wrapper).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_message)).setText("早上好");
        input.findViewById(R.id.tv_input_send).performClick();
        StartDriver.runUntil("the message to reach the server", () -> textSent(backend) != null, 10_000);
        assertEquals("89", textSent(backend).form.get("room_id"));
        assertEquals("早上好", textSent(backend).form.get("msg"));
        BrowseDriver.waitForTexts(audience, "山间小鹿  早上好");
    }

    /** The text message posted to the room (the page also posts custom ones, e.g. on entering). */
    private static BackendServer.RecordedRequest textSent(BackendServer backend) {
        for (BackendServer.RecordedRequest sent : backend.requests("/v1/live/room/send_room_msg")) {
            if ("text".equals(sent.form.get("type"))) {
                return sent;
            }
        }
        return null;
    }
}
