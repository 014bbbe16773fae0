/*
 * Types one character and waits for the two suggestions stubbed for it, then taps one of them.
 * Both result tabs and the first tab's card must show, and the result request's body must carry
 * the tapped suggestion as its query.
 */
package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Typing shows the server's suggestions; a tap on one searches it, and the results
 * show one tab per kind with the cards of the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkSearchTest {

    @Test
    public void typingShowsSuggestionsAndAPickedOneShowsItsResults() throws Exception {
        BackendServer backend = SearchDriver.backend();
        // The stub is keyed by path plus query string, matching the single character typed below.
        backend.put(SearchDriver.THINK + "?query=" + "海", SearchDriver.list("海边旅行", "海岛日落"));
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": ["
                + SearchDriver.resultPage("视频", SearchDriver.textCard("海岛日落的延时摄影")) + ", "
                + SearchDriver.resultPage("作者", SearchDriver.textCard("海岛摄影师")) + "]}}");
        Activity search = SearchDriver.openSearch();

        EditText box = search.findViewById(com.brarofen.eyepetizer.R.id.edit_text);
        // Only text is set and no editor action is fired, so the suggestions come from typing
        // alone.
        box.setText("海");
        BrowseDriver.waitForTexts(search, "海边旅行", "海岛日落");

        SearchDriver.rowShowing(search.getWindow().getDecorView(), "海岛日落").performClick();
        // Only the first tab's card is awaited; the second tab's card is not checked.
        BrowseDriver.waitForTexts(search, "视频", "作者", "海岛日落的延时摄影");
        assertEquals("海岛日落", JSON.parseObject(backend.requests(SearchDriver.RESULT).get(0).body).getString("query"));
    }
}
