package com.brarofen.eyepetizercard.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import com.brarofen.eyepetizer.start.StartDriver;

/**
 * The home tests' way in: the app started from its launcher to the main page, whose home tab
 * loads the recommend page; and the cards and pages the tests put into the backend for it.
 */
public final class HomeDriver {

    static final String PAGE = "/v1/card/page/get_page?page_label=recommend";

    private HomeDriver() {
    }

    /** A set_metro_list card of one metro with the template, link and one metroData field. */
    static String card(String tpl, String link, String dataField, String text) {
        return "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": [{\"style\": "
                + "{\"tplLabel\": \"" + tpl + "\"}, \"link\": \"" + link + "\", \"metroData\": {\""
                + dataField + "\": \"" + text + "\"}}]}}}";
    }

    static String video(String title) {
        return card("feed_cover_small_video", "eyepetizer://detail/1", "title", title);
    }

    /** A page of the cards, with the paging cursor when one is given. */
    static String page(String lastItemId, String... cards) {
        return "{\"code\": 0, \"result\": {" + (lastItemId == null ? "" : "\"lastItemId\": \"" + lastItemId + "\", ")
                + "\"cardList\": [" + String.join(", ", cards) + "]}}";
    }

    static Activity mainPage() throws Exception {
        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page", () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        return StartDriver.followStarted(landing);
    }

    static void waitForText(Activity activity, String text) throws Exception {
        StartDriver.runUntil(text, () -> shows(activity, text), 15_000);
    }

    static boolean shows(Activity activity, String text) {
        return StartDriver.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * A finger pulling the list down from its top, far enough for a refresh. The layout starts its
     * refresh when its spinner's move animation ends: a device's draw pass tells the spinner so
     * (View.onAnimationEnd), Robolectric draws nothing, so this does it once the move is over.
     */
    public static void pull(ViewGroup swipe) throws Exception {
        View spinner = swipe.getChildAt(0); // the layout's first child; a pull brings it to the front
        float x = swipe.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 410};
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        StartDriver.runUntil("the spinner's move", () -> spinner.getAnimation() == null
                || spinner.getAnimation().hasEnded(), 5_000);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }
}
