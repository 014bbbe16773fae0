package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * An authors' result card links "show all" in its header; a tap opens the show-all
 * page, which titles itself by the link's kind and lists every author the server gives for the query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchShowAllTest {

    @Test
    public void showAllAuthorsListsThemAll() throws Exception {
        BackendServer backend = SearchDriver.backend();
        // The right header item holds the 查看全部 text and the searchAll link; the query in that link
        // (海边) has to match the show-all stub's query below.
        String card = "{\"type\": \"set_metro_list\", \"card_data\": {\"header\": {\"left\": [{\"style\": {\"tplLabel\":"
                + " \"card_title\"}, \"metroData\": {\"text\": \"相关作者\"}}], \"right\": [{\"style\": {\"tplLabel\":"
                + " \"child_card-card_title_more_link\"}, \"metroData\": {\"text\": \"查看全部\","
                + " \"link\": \"eyepetizer://searchAll?userType=PGC&query=海边\"}}]}, \"body\": {\"metroList\": [{\"style\":"
                + " {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"海边摄影师\"}}]}}}";
        // The card is the only card of the single tab named 作者.
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": [" + SearchDriver.resultPage("作者", card) + "]}}");
        // The show-all list (ApiConfig.baseUrl + /search/showAllUserOrAuthor?query=), as the older lists read it.
        backend.put("/api/v7/search/showAllUserOrAuthor?query=海边", "{\"itemList\": [{\"type\": \"briefCard\", \"data\":"
                + " {\"dataType\": \"BriefCard\", \"id\": 41, \"title\": \"海边的阿杰\", \"description\": \"拍海的人\"}},"
                + " {\"type\": \"briefCard\", \"data\": {\"dataType\": \"BriefCard\", \"id\": 42, \"title\": \"海边摄影师\"}}],"
                + " \"count\": 2, \"total\": 2}");
        Activity search = SearchDriver.openSearch();
        EditText box = search.findViewById(R.id.edit_text);
        box.setText("海边");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BrowseDriver.waitForTexts(search, "相关作者", "查看全部", "海边摄影师");

        // rowShowing climbs from the text view to its nearest ancestor with a click listener, so
        // the tap lands on the link's clickable row and not on the bare text.
        SearchDriver.rowShowing(search.getWindow().getDecorView(), "查看全部").performClick();
        Activity all = BrowseDriver.followOnTop(search);
        assertEquals("SearchAllActivity", all.getClass().getSimpleName());
        // The second author has no description, and its title must still show on its own.
        BrowseDriver.waitForTexts(all, "全部搜索的作者", "海边的阿杰", "拍海的人", "海边摄影师");
    }
}
