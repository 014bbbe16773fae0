/*
 * Gives the main page two tabs and an error answer for the recommend page, then checks that the
 * failed load shows neither cards nor the empty view. The page's answer is then replaced by one
 * with a card, and switching to the daily tab and back must fetch it. tab builds the nav entries;
 * tap and clickable find a shown tab title and click the clickable view holding it.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;
import static com.brarofen.eyepetizercard.home.HomeDriver.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A failed first load (an error answer) shows no cards and not the empty view; the page asks
 * again when it is shown again (another home tab, then back). A pull can't: the list has no
 * adapter yet, and a RecyclerView without one passes no pull on to its refresh layout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFailedFeedTest {

    @Test
    public void aFailedFeedShowsNoCardsAndAsksAgainWhenShownAgain() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // Default index 0 makes the recommend tab the one loaded first; the daily tab gives
        // somewhere to switch to.
        backend.put("/v1/card/nav/get_nav?page_label=mainpage", "{\"code\": 0, \"result\": {\"defaultIndex\": 0,"
                + " \"navList\": [" + tab("推荐", "recommend") + ", " + tab("日报", "daily") + "]}}");
        // A code of 500 is the error answer the first load fails on.
        backend.put(PAGE, "{\"code\": 500, \"message\": \"error\"}");
        backend.put("/v1/card/page/get_page?page_label=daily", page(null, video("日报卡片")));
        Activity main = HomeDriver.mainPage();
        StartDriver.runUntil("the feed's request", () -> backend.requests("/v1/card/page/get_page").size() == 1, 15_000);
        // Nothing signals that the failure has been handled, so the looper runs for 500 ms of
        // wall-clock time before the checks.
        long answered = System.currentTimeMillis() + 500;
        StartDriver.runUntil("the failure to arrive", () -> System.currentTimeMillis() > answered, 5_000);
        assertEquals(View.GONE, main.findViewById(R.id.v_empty_view).getVisibility());
        // With no adapter set, the list has never been given cards.
        assertNull(((RecyclerView) main.findViewById(R.id.mRecyclerView)).getAdapter());

        // Only the answer changes; the next recommend request gets a card, which shows the page
        // asked again.
        backend.put(PAGE, page(null, video("重新加载")));
        tap(main, "日报");
        HomeDriver.waitForText(main, "日报卡片");
        tap(main, "推荐");
        HomeDriver.waitForText(main, "重新加载");
    }

    private static String tab(String title, String label) {
        return "{\"title\": \"" + title + "\", \"pageLabel\": \"" + label + "\", \"pageType\": \"normal\","
                + " \"url\": \"eyepetizer://cardlist?page_label=" + label + "\"}";
    }

    /** Taps the clickable view that holds the text (a tab of the strip). */
    private static void tap(Activity activity, String text) throws Exception {
        // The tab strip fills in after the nav answer, so the tap waits until a clickable view
        // holds the title.
        StartDriver.runUntil("the tab " + text, () -> clickable(activity.getWindow().getDecorView(), text) != null, 5_000);
        clickable(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View clickable(View view, String text) {
        // Only a shown text view counts, so a hidden view with the same text is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View row = view;
            // Climbs from the text view to its nearest clickable ancestor; if none is clickable,
            // this text view yields null and the search goes on with its siblings.
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.isClickable() ? row : null;
        }
        // Depth-first search in child order: the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
