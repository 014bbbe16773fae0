package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * The settings tests' way in: the settings page the login page's setting button (or the signed-in
 * "me" tab's first icon) opens, whose rows come from the server's dynamic settings.
 */
public final class SettingsDriver {

    /** The posted endpoint that answers the settings rows (and records the play settings sent). */
    public static final String DYNAMIC = "/v1/config/user/dynamic";

    private SettingsDriver() {
    }

    /** A dynamic-settings answer with one group of rows, each given as settingType, title. */
    public static String rows(String... typeAndTitle) {
        StringBuilder json = new StringBuilder("{\"code\": 0, \"result\": {\"settingNav\": {\"groups\": [[");
        for (int i = 0; i < typeAndTitle.length; i += 2) {
            json.append(i == 0 ? "" : ", ").append("{\"settingType\": \"").append(typeAndTitle[i])
                    .append("\", \"title\": \"").append(typeAndTitle[i + 1])
                    .append("\", \"iconAngleRight\": true, \"trackingData\": {\"click\": []}}");
        }
        return json.append("]]}}}").toString();
    }

    /** Taps the view that opens the settings page and waits for the server's rows. */
    public static Activity open(Activity from, int buttonId, String rowTitle) throws Exception {
        return open(from, from.findViewById(buttonId), rowTitle);
    }

    /** The same, through the given button. */
    public static Activity open(Activity from, View button, String rowTitle) throws Exception {
        button.performClick();
        Activity settings = follow(from, "SettingsActivity");
        StartDriver.runUntil("the settings rows", () -> row(settings, rowTitle) != null, 10_000);
        return settings;
    }

    /**
     * The screen of that class (simple name) the activity opened, skipping the ones it opened
     * before it (the start's daily teens alert, for one).
     */
    public static Activity follow(Activity from, String simpleName) throws Exception {
        StartDriver.runUntil("a screen to be opened", () -> shadowOf(from).peekNextStartedActivity() != null, 5_000);
        Intent intent;
        StringBuilder skipped = new StringBuilder();
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() != null
                && !intent.getComponent().getClassName().endsWith("." + simpleName)) {
            skipped.append(shadowOf(from).getNextStartedActivity()).append(' ');
        }
        Activity next = StartDriver.followStarted(from);
        assertEquals("skipped " + skipped, simpleName, next == null ? null : next.getClass().getSimpleName());
        return next;
    }

    /** The signed-in "me" tab's settings icon (its navigation's first icon) on screen. */
    public static View settingsIcon(Activity main) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(main.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof com.brarofen.eyepetizercard.personalinfo.PersonalInfoNavigation && view.isShown()) {
                return ((com.brarofen.eyepetizercard.personalinfo.PersonalInfoNavigation) view).getRight1View();
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                queue.add(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no personal page navigation shown");
    }

    /** Taps the settings row with the title. */
    public static void tap(Activity settings, String rowTitle) {
        row(settings, rowTitle).performClick();
    }

    private static View row(Activity settings, String title) {
        ViewGroup list = settings.findViewById(R.id.setting_listview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (StartDriver.visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
