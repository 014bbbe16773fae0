/*
 * Opens the favourites tab on one served video, switches to edit mode through the root view's edit
 * button, selects the row and removes it. The test then waits for the title to leave the list and
 * checks what the batch delete carried and that the adapter holds no video data.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Unfavourite: the favourites tab lists the server's favourite; in edit mode the user
 * selects it and deletes it; the server gets the batch delete of "1001#video" and, when it
 * confirms, the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfavouriteTest {

    @Test
    public void aRemovedFavouriteLeavesTheList() throws Exception {
        BackendServer backend = CollectDriver.backend();
        // A code of "0", given as a string, is the server's confirmation that lets the row go.
        backend.put("/v1/content/favorite/batch_delete", "{\"code\": \"0\"}");
        Activity main = CollectDriver.personalPage();
        View page = CollectDriver.favourites(main, backend, "{\"itemList\": [{\"type\": \"video\","
                + " \"data\": {\"id\": 1001, \"title\": \"海边的清晨\", \"resourceType\": \"video\"}}]}", "海边的清晨");

        View edit = page.getRootView().findViewById(R.id.edit_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        RecyclerView list = page.findViewById(R.id.list);
        // The selection mark must be visible on the bound row before the click, or the click would
        // not select it.
        StartDriver.runUntil("the row in edit mode", () -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.selection_mark).getVisibility() == View.VISIBLE, 5_000);
        list.getChildAt(0).performClick();
        page.findViewById(R.id.remove_selected).performClick();
        StartDriver.runUntil("the row to leave", () -> !StartDriver.visibleTexts(list).contains("海边的清晨"), 5_000);
        // The ids field joins the video's id and resource type with "#": id 1001 of type video
        // gives "1001#video".
        assertEquals("1001#video", backend.requests("/v1/content/favorite/batch_delete").get(0).form.get("ids"));
        // Besides the visible text, the adapter itself must be left with no video data.
        assertFalse(((com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter) list.getAdapter()).hasVideoData());
    }
}
