package com.brarofen.eyepetizer.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The search tests' way in: the main page's nav holds the search icon on the right of the tabs
 * (navItem.right, label "search"); a tap on it opens the search screen.
 */
public final class SearchDriver {

    static final String HOT = "/v1/recommend/search/get_hot_queries";
    static final String THINK = "/v1/recommend/search/get_pre_search";
    static final String RESULT = "/v1/search/search/get_search_result_v2";

    private SearchDriver() {
    }

    /** The plain start's backend, with the main page's nav carrying the search icon. */
    static BackendServer backend() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/card/nav/get_nav?page_label=mainpage", "{\"code\": 0, \"result\": {\"defaultIndex\": 0,"
                + " \"navItem\": {\"right\": [{\"label\": \"search\"}]}, \"navList\": [{\"title\": \"推荐\","
                + " \"pageLabel\": \"recommend\", \"pageType\": \"normal\","
                + " \"url\": \"eyepetizer://cardlist?page_label=recommend\", \"defaultDisplay\": true}]}}");
        return backend;
    }

    /** A result of the search api: code 0 and the items. */
    static String list(String... items) {
        StringBuilder json = new StringBuilder("{\"code\": \"0\", \"result\": {\"item_list\": [");
        for (int i = 0; i < items.length; i++) {
            json.append(i > 0 ? ", " : "").append('"').append(items[i]).append('"');
        }
        return json.append("]}}").toString();
    }

    /** A result page of the search api: its nav names the tab, its cards follow. */
    static String resultPage(String tab, String... cards) {
        return "{\"nav\": {\"title\": \"" + tab + "\"}, \"cardList\": [" + String.join(", ", cards) + "]}";
    }

    /** A card of one text. */
    static String textCard(String text) {
        return "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\":"
                + " {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"" + text + "\"}}]}}}";
    }

    /** From the app's start to the search screen, through the search icon of the home bar. */
    static Activity openSearch() throws Exception {
        return openSearch(BrowseDriver.mainPage());
    }

    /** Taps the main page's search icon (once it shows) and returns the search screen it opens. */
    static Activity openSearch(Activity main) throws Exception {
        StartDriver.runUntil("the search icon", () -> icon(main) != null, 15_000);
        icon(main).performClick();
        return BrowseDriver.follow(main);
    }

    private static View icon(Activity main) {
        View icon = main.getWindow().getDecorView().findViewWithTag("search");
        return icon != null && icon.isShown() ? icon : null;
    }

    /** The clickable view that holds the text (a suggestion's row, a card's link). */
    public static View rowShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
            View row = view;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
