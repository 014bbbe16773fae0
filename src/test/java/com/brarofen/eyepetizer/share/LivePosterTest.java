/*
 * Opens live room 88 by deep link. The replay lookup answers with a redirect and the live room
 * answer fills the page. The test signs in, taps share on that page, and taps the poster item in
 * the share sheet dialog. posterItem finds the item through the latest dialog, and find supplies
 * the text search it climbs from. The test ends on the live poster page showing the room's title.
 */
package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * A poster from a live room: signed in, the waiting page's share button opens the share sheet
 * with the server's items for the room; its "poster" item of a live room opens the live poster
 * page with the room's title.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePosterTest {

    @Test
    public void theLiveRoomsPosterShowsItsTitle() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The replay lookup answers with a redirect action and an empty result. The room name the
        // page must show comes only from the live room answer below.
        backend.put("/v1/live/room/get_replay_room?room_id=88",
                "{\"code\": \"0\", \"message\": {\"action\": \"redirect\"}, \"result\": {}}");
        // A room that has not started yet: status new, a planned start date, a 3,600-second
        // countdown and one pusher.
        backend.put("/v1/live/room/get_live_room?room_id=88", "{\"code\": \"0\", \"result\": {\"room_id\": \"88\","
                + " \"room_name\": \"星空直播\", \"room_creator\": \"u8\", \"audience_count\": \"12\", \"room_status\": \"new\","
                + " \"live_plan_start_date\": \"2030-05-01 20:30:00\", \"reserve_countdown\": 3600, \"pushers\": [{\"user_name\": \"小林\"}]}}");
        backend.put("/v1/live/room/check_reserve_room?room_id=88", "{\"code\": \"0\", \"result\": {\"scalar\": false}}");
        // The share info holds one image_poster item of resource type live. Its title is the label
        // posterItem searches the sheet for.
        backend.put("/v1/content/item/get_item_share_info_v2?resource_id=88", "{\"code\": 0, \"result\": {\"itemList\":"
                + " [{\"type\": \"image_poster\", \"title\": \"生成海报\", \"data\": {\"resourceId\": \"88\","
                + " \"resourceType\": \"live\", \"title\": \"星空直播\", \"text\": \"今晚八点半\","
                + " \"link\": \"https://share.example.com/live/88\"}}]}}");
        Activity main = BrowseDriver.mainPage();

        DeepLinkHandler.openLink(main, "eyepetizer://page/live_replay?room_id=88");
        Activity waiting = ShareDriver.followPastTeens(main);
        BrowseDriver.waitForTexts(waiting, "星空直播");
        ShareDriver.signIn(backend, main);
        waiting.findViewById(R.id.tv_share).performClick();
        // The sheet appears only after the share request returns, so the test polls for the item
        // for up to 20 s.
        StartDriver.runUntil("the share sheet's poster item", () -> posterItem() != null, 20_000);
        posterItem().performClick();
        Activity poster = BrowseDriver.follow(waiting);
        assertEquals("PosterLiveActivity", poster.getClass().getSimpleName());
        BrowseDriver.waitForTexts(poster, "星空直播");
    }

    /**
     * Returns null while no dialog is shown or the latest dialog lacks the poster label. A null
     * result lets the caller's wait keep polling.
     */
    static View posterItem() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !StartDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("生成海报")) {
            return null;
        }
        // The sheet's cell (the title's holder view) takes the tap.
        View cell = find(dialog.getWindow().getDecorView(), "生成海报");
        // The label itself holds no click listener, so the loop climbs its parents until the first
        // one that does.
        while (cell != null && !cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given string, or null. contentEquals compares any CharSequence, so styled text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
