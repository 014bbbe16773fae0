package com.brarofen.eyepetizercard.home;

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
 * tap on a video card opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private static final String PAGE = "/v1/card/page/get_page?page_label=recommend";

    private static String card(String tpl, String link, String dataField, String text) {
        return "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"" + tpl + "\"}, \"link\": \"" + link + "\", \"metroData\": {\""
                + dataField + "\": \"" + text + "\"}}]}}}";
    }

    private static Activity mainPage() throws Exception {
        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page", () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        return StartDriver.followStarted(landing);
    }

    @Test
    public void theHomeFeedShowsTheServersCardsAndAVideoTapOpensItsDetail() throws Exception {
        BackendServer backend = StartDriver.backend();
        String video = card("feed_cover_small_video", "eyepetizer://detail/1001", "title", "海边的清晨");
        String text = card("description_text", "", "text", "今日推荐");
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        backend.put(PAGE, "{\"code\": 0, \"result\": {\"cardList\": [" + text + ", " + video + "]}}");
        Activity main = mainPage();

        StartDriver.runUntil("the cards", () -> StartDriver.visibleTexts(main.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("海边的清晨", "今日推荐")), 15_000);

        cardShowing(main.getWindow().getDecorView(), "海边的清晨").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("eyepetizer://detail/1001", opened.getDataString());
    }

    /** The list row (a direct child of a RecyclerView) that shows the text, or null. */
    private static View cardShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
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
