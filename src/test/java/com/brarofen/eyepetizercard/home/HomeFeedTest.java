/*
 * Serves a recommend page of a text card followed by a video card, waits until both titles are
 * visible, then taps the video's row. The started intent must carry the video card's link, and
 * that link must resolve to the detail activity. cardShowing finds the row to tap.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.card;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The home tab from the app's start: the recommend page the server holds is shown as cards, and a
 * tap on a video card opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomeFeedShowsTheServersCardsAndAVideoTapOpensItsDetail() throws Exception {
        BackendServer backend = StartDriver.backend();
        String video = card("feed_cover_small_video", "eyepetizer://detail/1001", "title", "海边的清晨");
        // An empty link on the text card leaves only the video card with somewhere to go.
        String text = card("description_text", "", "text", "今日推荐");
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // The answer is written out in full rather than through page, which leaves out the paging
        // cursor.
        backend.put(PAGE, "{\"code\": 0, \"result\": {\"cardList\": [" + text + ", " + video + "]}}");
        Activity main = HomeDriver.mainPage();

        StartDriver.runUntil("the cards", () -> StartDriver.visibleTexts(main.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("海边的清晨", "今日推荐")), 15_000);

        // The click goes to the list row, not the text view, since the row is the card's clickable
        // view.
        cardShowing(main.getWindow().getDecorView(), "海边的清晨").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("eyepetizer://detail/1001", opened.getDataString());
        // The package manager resolves the intent's link to an activity, so this checks that the
        // link maps to the detail page and not just that an intent was started.
        assertEquals("com.brarofen.eyepetizer.ui.activity.NewDetailActivity",
                main.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text, or null. */
    private static View cardShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs until the parent is a RecyclerView; for text outside any list the climb ends
            // at the root and null is returned.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cardShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
