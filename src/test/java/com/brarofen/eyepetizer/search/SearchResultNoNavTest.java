/*
 * Searches with an answer whose single result page has cards but no nav. The title list must get
 * an adapter with zero items, and the ViewPager must get no adapter at all. The test first waits
 * for the title adapter to be set, then waits a further second, so that a tab arriving late still
 * has time to show before the counts are read.
 */
package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Result pages without a nav get no tab, so an answer whose pages all lack one shows
 * no tabs and no pager.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultNoNavTest {

    @Test
    public void resultPagesWithoutANavShowNoTabs() throws Exception {
        BackendServer backend = SearchDriver.backend();
        // The page object has only a cardList, with no nav key, unlike the pages that
        // SearchDriver.resultPage builds.
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": [{\"cardList\": ["
                + SearchDriver.textCard("海边的日出") + "]}]}}");
        Activity search = SearchDriver.openSearch();

        EditText box = search.findViewById(R.id.edit_text);
        box.setText("海边");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.runUntil("the result titles", () -> titles(search) != null && titles(search).getAdapter() != null, 10_000);
        // The deadline is fixed once, before the wait, so the lambda polls until a full second has
        // passed; the 5 s limit only bounds that wait.
        long settled = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("the result to settle", () -> System.currentTimeMillis() > settled, 5_000);
        assertEquals(0, titles(search).getAdapter().getItemCount());
        assertNull(((ViewPager) search.findViewById(R.id.view_pager)).getAdapter());
    }

    /**
     * Looks the view up again on each call, so it returns null until the result layout holds that
     * id.
     */
    private static RecyclerView titles(Activity search) {
        return search.findViewById(R.id.title_recyclerview);
    }
}
