/*
 * Serves one favourite and a batch delete answer with code "1", removes the row in edit mode, and
 * waits for a toast carrying the server's message text before checking that the row is still
 * shown.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Unfavourite's error path: when the server refuses the batch delete (a code other
 * than "0") the page shows the server's message and the favourite stays in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfavouriteRefusedTest {

    @Test
    public void aRefusedDeleteKeepsTheRow() throws Exception {
        BackendServer backend = CollectDriver.backend();
        // The code is sent as a string and the message sits in a nested text field, the shape the
        // page reads its toast from.
        backend.put("/v1/content/favorite/batch_delete", "{\"code\": \"1\", \"message\": {\"text\": \"稍后再试\"}}");
        View page = CollectDriver.favourites(CollectDriver.personalPage(), backend, "{\"itemList\": [{\"type\": \"video\","
                + " \"data\": {\"id\": 1001, \"title\": \"海边的清晨\", \"resourceType\": \"video\"}}]}", "海边的清晨");

        page.getRootView().findViewById(R.id.edit_btn).performClick();
        RecyclerView list = page.findViewById(R.id.list);
        // The selection mark becoming visible on the first row shows that edit mode has reached
        // the bound row, so the click below selects it rather than opening it.
        StartDriver.runUntil("the row in edit mode", () -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.selection_mark).getVisibility() == View.VISIBLE, 5_000);
        list.getChildAt(0).performClick();
        page.findViewById(R.id.remove_selected).performClick();
        StartDriver.runUntil("the server's message", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        // Checked once the toast is up, so the refusal has been handled before the list is read.
        assertTrue(StartDriver.visibleTexts(list).contains("海边的清晨"));
    }
}
