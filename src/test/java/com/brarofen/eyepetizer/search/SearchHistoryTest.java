package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A searched word is kept on the device (Sugar ORM) and shows as history when the
 * search screen opens again; "clear" (the sticky header's, bound once the list has laid out)
 * empties the history, on the screen and in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void theHistoryKeepsASearchAcrossAReopenAndClearsOnRequest() throws Exception {
        BackendServer backend = SearchDriver.backend();
        backend.put(SearchDriver.HOT, SearchDriver.list("城市夜景"));
        Activity main = BrowseDriver.mainPage();
        Activity search = SearchDriver.openSearch(main);
        BrowseDriver.waitForTexts(search, "城市夜景");

        EditText box = search.findViewById(R.id.edit_text);
        box.setText("海边旅行");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.finish();
        StartDriver.runUntil("the search screen to close", search::isFinishing, 5_000);

        Activity again = SearchDriver.openSearch(main);
        BrowseDriver.waitForTexts(again, "搜索历史", "海边旅行", "城市夜景");

        // The sticky header over the list holds the clear button while the history is on top.
        again.findViewById(R.id.rl_sticky_header).findViewById(R.id.search_function_txt).performClick();
        StartDriver.runUntil("the history to clear", () -> !StartDriver.visibleTexts(
                again.getWindow().getDecorView()).contains("海边旅行"), 5_000);
        Activity third = SearchDriver.openSearch(main);
        BrowseDriver.waitForTexts(third, "城市夜景");
        assertFalse(StartDriver.visibleTexts(third.getWindow().getDecorView()).contains("海边旅行"));
    }
}
