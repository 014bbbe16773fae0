package com.brarofen.eyepetizer.browse;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.start.BrowseDriver;

/**
 * The browse lists' way in: a link followed by the app's link handler from the main page, and
 * the list pages' data (a page of text cards, as the older list pages' CommonVideoListModel reads).
 */
final class BrowseLinks {

    /** The list API's base, ApiConfig.BASE_URL on the backend. */
    static final String API = "/api/v7";

    private BrowseLinks() {
    }

    /** Starts the app to its main page, opens the link there and returns the screen it opens. */
    static Activity open(String link) throws Exception {
        Activity main = BrowseDriver.mainPage();
        // The app's link handler, named rather than imported (see StartDriver.showsFragment).
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class).invoke(null, main, link);
        return BrowseDriver.followOnTop(main);
    }

    /** One page of the list: a header text card per text. */
    static String textCards(String... texts) {
        StringBuilder items = new StringBuilder();
        for (String text : texts) {
            items.append(items.length() > 0 ? ", " : "").append("{\"type\": \"textCard\", \"data\":"
                    + " {\"dataType\": \"TextCard\", \"type\": \"HEADER5\", \"text\": \"" + text + "\"}}");
        }
        return "{\"itemList\": [" + items + "], \"count\": " + texts.length + ", \"total\": " + texts.length + "}";
    }

    /** Scrolls the shown list of the view to the position, as a user's swipe does. */
    static void scrollTo(Activity activity, int position) {
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        list.scrollToPosition(position);
    }

    /** The screen the activity opens next, passing over the teens-mode alert the start may open. */
    static Activity follow(Activity from) throws Exception {
        com.brarofen.eyepetizer.start.StartDriver.runUntil("a screen to be opened", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 5_000);
        return BrowseDriver.follow(from);
    }

    /**
     * Taps the shown text, as a user does: the nearest clickable view holding it, a second after
     * the page showed (the app's link guard refuses a link within 500 ms of the last one).
     */
    static void clickText(Activity activity, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.View view = shownText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static android.view.View shownText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView shownList(android.view.View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = shownList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
