/*
 * Opens the search screen from the home bar with two stubbed hot words and checks that the opened
 * activity is SearchActivity and that the heading 推荐搜索 and both words appear.
 */
package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/** The search icon of the home bar opens the search screen with the server's hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchHotWordsTest {

    @Test
    public void theSearchScreenShowsTheHotWords() throws Exception {
        BackendServer backend = SearchDriver.backend();
        backend.put(SearchDriver.HOT, SearchDriver.list("海边旅行", "城市夜景"));
        Activity search = SearchDriver.openSearch();

        // The full class name is compared, so moving or renaming SearchActivity breaks this check.
        assertEquals("com.brarofen.eyepetizer.ui.activity.SearchActivity", search.getClass().getName());
        BrowseDriver.waitForTexts(search, "推荐搜索", "海边旅行", "城市夜景");
    }
}
