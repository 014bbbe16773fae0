/*
 * Drives a live room end to end against the local test server: it serves the replay, room,
 * history, vote and submit answers, signs in, follows the room link to the audience page, opens
 * the vote dialog, picks an option and reads back the recorded submit. Every answer is put before
 * the pages open, so each request the app makes later already finds its document.
 */
package com.brarofen.eyepetizerlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * In a live room whose messages hold a running vote, the vote entry opens the bottom
 * dialog with the server's question; a chosen option, voted, reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: the dialog takes the height below the vote entry
public class LiveVoteTest {

    /**
     * The path alone, with no query, because requests(path) matches recorded requests by path
     * only.
     */
    static final String SUBMIT = "/v1/live/vote/submit_vote";

    @Test
    public void aVoteFromTheBottomDialogReachesTheServer() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/live/room/get_replay_room?room_id=90",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        backend.put("/v1/live/room/get_live_room?room_id=90", "{\"code\": \"0\", \"result\": {\"room_id\": \"90\","
                + " \"room_name\": \"夜市\", \"room_creator\": \"u1\", \"audience_count\": \"5\", \"room_status\": \"live\","
                + " \"stream_status\": \"online\", \"pushers\": [{\"user_name\": \"老王\"}]}}");
        backend.put("/v1/live/room/get_room_history_msg?room_id=90", "{\"code\": \"0\", \"result\": {\"item_list\":"
                + " [{\"type\": 9, \"content\": \"{\\\"event\\\": \\\"start\\\", \\\"voteId\\\": 7}\"}]}}");
        // Keyed by room_id=7, this answer is served only when the query carries 7, the voteId
        // inside the history message above; any other id finds no put document.
        backend.put("/v1/live/vote/get_vote_info?room_id=7", "{\"code\": 0, \"result\": {\"id\": \"7\","
                + " \"currQuestionIdx\": 1, \"totalQuestionNum\": 1, \"question\": {\"id\": \"q1\","
                + " \"content\": {\"title\": \"下一站去哪\", \"optionNum\": 1}, \"optionList\": ["
                + "{\"id\": \"o1\", \"type\": \"text\", \"content\": {\"title\": \"海边\"}},"
                + " {\"id\": \"o2\", \"type\": \"text\", \"content\": {\"title\": \"山里\"}}]}}}");
        // Put with no query, this answers the submit whatever its query holds; the request is
        // recorded either way, but without a document the server answers 404.
        backend.put(SUBMIT, "{\"code\": 0, \"result\": {\"id\": \"7\"}}");
        Activity main = BrowseDriver.mainPage();
        LiveDriver.signIn(backend, main);
        LiveDriver.openLink(main, "eyepetizer://page/live_replay?room_id=90");
        Activity audience = LiveDriver.follow(main);

        View vote = audience.findViewById(R.id.iv_vote);
        StartDriver.runUntil("the vote entry", () -> vote.getVisibility() == View.VISIBLE, 10_000);
        vote.performClick();
        StartDriver.runUntil("the vote dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StartDriver.runUntil("the question", () -> StartDriver.visibleTexts(dialog.getWindow().getDecorView())
                .containsAll(Arrays.asList("下一站去哪", "海边", "山里")), 10_000);
        RecyclerView options = dialog.findViewById(R.id.rv_options);
        // Child 1 is the second laid-out option, o2, which the asserts below expect in the options
        // field.
        options.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_operate).performClick();

        // Only requests other than GET and HEAD are recorded, so this waits for the vote to be
        // sent as a POST, PUT or DELETE.
        StartDriver.runUntil("the vote to reach the server", () -> !backend.requests(SUBMIT).isEmpty(), 10_000);
        // form is filled only for a form-urlencoded body; any other body leaves it empty, and
        // these gets return null.
        assertEquals("q1", backend.requests(SUBMIT).get(0).form.get("question_id"));
        assertEquals("o2", backend.requests(SUBMIT).get(0).form.get("options"));
    }
}
