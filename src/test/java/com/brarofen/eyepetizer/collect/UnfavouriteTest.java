package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job COLLECT, unfavourite: in the favourites tab's edit mode the user selects the video and
 * removes it; the server gets the batch delete of "1001#video" and, when it confirms, the row
 * leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfavouriteTest {

    @Test
    public void aRemovedFavouriteLeavesTheList() throws Exception {
        BackendServer backend = CollectDriver.backend();
        backend.put("/v1/content/favorite/batch_delete", "{\"code\": \"0\"}");
        Activity main = CollectDriver.personalPage();
        Activity collection = CollectDriver.favourites(main, backend, "{\"itemList\": [{\"type\": \"video\","
                + " \"data\": {\"id\": 1001, \"title\": \"海边的清晨\", \"resource_type\": \"video\"}}]}");
        BrowseDriver.waitForTexts(collection, "我的喜欢", "海边的清晨");

        collection.findViewById(R.id.edit_btn).performClick();
        RecyclerView list = collection.findViewById(R.id.list);
        StartDriver.runUntil("the row in edit mode", () -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.selection_mark).getVisibility() == View.VISIBLE, 5_000);
        list.getChildAt(0).performClick();
        collection.findViewById(R.id.remove_selected).performClick();
        StartDriver.runUntil("the list to empty", () -> list.getAdapter().getItemCount() == 0, 5_000);
        assertEquals("1001#video", backend.requests("/v1/content/favorite/batch_delete").get(0).form.get("ids"));
    }
}
