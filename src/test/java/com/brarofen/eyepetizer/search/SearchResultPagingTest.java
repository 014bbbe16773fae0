/*
 * Checks paging in one result tab whose last card is a call_card_list pointing at get_more. The
 * first get_more answer comes in without any scroll and carries the cursor "2". The stub is then
 * swapped for a page without a cursor, and the list is scrolled until that third page shows. The
 * second recorded get_more request must send last_item_id 2 together with the query.
 */
package com.brarofen.eyepetizer.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A result tab whose last card is a call_card_list pages on: its next page comes at
 * once, the one after it when the list is scrolled to the end, asked with the cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPagingTest {

    static final String MORE = "/v1/search/search/get_more";

    @Test
    public void aResultTabPagesOnWithTheCursor() throws Exception {
        BackendServer backend = SearchDriver.backend();
        // Its apiRequest url carries query=海边 and has no leading slash; the requests the test
        // later reads are the ones recorded at MORE.
        String more = "{\"type\": \"call_card_list\", \"card_data\": {\"body\": {\"apiRequest\": {\"url\":"
                + " \"v1/search/search/get_more?query=海边\"}}}}";
        backend.put(SearchDriver.RESULT, "{\"code\": 0, \"result\": {\"itemList\": ["
                + SearchDriver.resultPage("视频", SearchDriver.textCard("第一条"), more) + "]}}");
        // This second page carries lastItemId "2", the cursor that the next get_more request must
        // echo back.
        backend.put(MORE, page("2", "第二页一", "第二页二", "第二页三", "第二页四", "第二页五", "第二页六"));
        Activity search = SearchDriver.openSearch();
        EditText box = search.findViewById(R.id.edit_text);
        box.setText("海边");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BrowseDriver.waitForTexts(search, "第一条", "第二页一");

        // The stub is replaced before scrolling, so the next get_more request gets the last page,
        // which has no lastItemId.
        backend.put(MORE, page(null, "第三页"));
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        StartDriver.runUntil("the third page", () -> {
            // Each poll scrolls 10000 px further down, so the end of the list is reached whatever
            // the height of the cards.
            list.scrollBy(0, 10_000);
            return StartDriver.visibleTexts(list).contains("第三页");
        }, 15_000);
        // Index 1 is the request made after scrolling; index 0 was the one sent at once for the
        // second page.
        assertEquals("2", JSON.parseObject(backend.requests(MORE).get(1).body).getString("last_item_id"));
        assertEquals("海边", JSON.parseObject(backend.requests(MORE).get(1).body).getString("query"));
    }

    /** A page of text cards, with the paging cursor when one is given. */
    private static String page(String lastItemId, String... texts) {
        String[] cards = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            cards[i] = SearchDriver.textCard(texts[i]);
        }
        // A null cursor leaves the lastItemId key out. For example, page("2", "a") gives {"code":
        // 0, "result": {"lastItemId": "2", "cardList": [card of a]}}, while page(null, "a") has
        // only the cardList.
        return "{\"code\": 0, \"result\": {" + (lastItemId == null ? "" : "\"lastItemId\": \"" + lastItemId + "\", ")
                + "\"cardList\": [" + String.join(", ", cards) + "]}}";
    }
}
