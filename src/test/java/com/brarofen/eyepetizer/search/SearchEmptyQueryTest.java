/*
 * Searches with nothing typed: the keyboard's search action alone sends a result request whose
 * body carries an empty query. The stubbed answer holds no result pages, so the result screen must
 * show its empty tip with the app's empty_result string.
 */
package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * An empty box searched from the keyboard is sent as it is (the code checks nothing);
 * an answer without result pages shows the result page's empty tip.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEmptyQueryTest {

    @Test
    public void anEmptyQueryIsSearchedAndNoResultsShowTheEmptyTip() throws Exception {
        BackendServer backend = SearchDriver.backend();
        // The itemList is empty, so there is no result page to build and the empty tip is the only
        // thing left to show.
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": []}}");
        Activity search = SearchDriver.openSearch();

        EditText box = search.findViewById(R.id.edit_text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The tip can exist before it shows, so the wait needs both that it is found and that it
        // is VISIBLE.
        StartDriver.runUntil("the empty tip", () -> search.findViewById(R.id.empty_tip) != null
                && search.findViewById(R.id.empty_tip).getVisibility() == View.VISIBLE, 10_000);
        // A missing query key would give null and fail, so this checks that the key is sent and
        // that its value is the empty string.
        assertEquals("", JSON.parseObject(backend.requests(SearchDriver.RESULT).get(0).body).getString("query"));
        assertEquals(search.getString(R.string.empty_result),
                ((android.widget.TextView) search.findViewById(R.id.empty_tip)).getText().toString());
    }
}
