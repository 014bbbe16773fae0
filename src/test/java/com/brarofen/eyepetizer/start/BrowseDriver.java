package com.brarofen.eyepetizer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

/**
 * The browse tests' way in through StartDriver: the app started from its launcher to the main
 * page on the plain start's data, then the screens it opens from there.
 */
public final class BrowseDriver {

    private BrowseDriver() {
    }

    /** The backend serving the plain start's documents; a test adds its own before mainPage(). */
    public static BackendServer startedBackend() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        return backend;
    }

    /** Launches the app, accepts the agreement and returns the main page it reaches. */
    public static Activity mainPage() throws Exception {
        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        return StartDriver.followStarted(landing);
    }

    /** Starts the screen the activity opened (resolving an implicit intent by the manifest). */
    public static Activity follow(Activity from) throws Exception {
        StartDriver.runUntil("a screen to be opened",
                () -> shadowOf(from).peekNextStartedActivity() != null, 5_000);
        return StartDriver.followStarted(from);
    }

    /**
     * Like follow(), for screens whose lists ask the ActivityManager for the top activity: the
     * screen opened is reported as the running task's top, as the system does.
     */
    public static Activity followOnTop(Activity from) throws Exception {
        StartDriver.runUntil("a screen to be opened",
                () -> shadowOf(from).peekNextStartedActivity() != null, 5_000);
        Intent next = shadowOf(from).peekNextStartedActivity();
        ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = next.getComponent() != null ? next.getComponent()
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        shadowOf((ActivityManager) from.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return StartDriver.followStarted(from);
    }

    /** Waits until every text shows on the activity's screen. */
    public static void waitForTexts(Activity activity, String... texts) throws Exception {
        List<String> wanted = Arrays.asList(texts);
        try {
            StartDriver.runUntil("the texts " + wanted, () -> StartDriver.visibleTexts(
                    activity.getWindow().getDecorView()).containsAll(wanted), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: "
                    + StartDriver.visibleTexts(activity.getWindow().getDecorView()), e);
        }
    }

    /**
     * Waits until each text shows in a row laid out on the screen (of the view: an activity's or a
     * dialog's window): its view visible, with height, not clipped away by the list or pager
     * holding it. A list left a few pixels high lays out only its first row.
     */
    public static void waitForRows(View root, String... texts) throws Exception {
        List<String> wanted = Arrays.asList(texts);
        try {
            StartDriver.runUntil("the rows " + wanted + " on screen",
                    () -> wanted.stream().allMatch(text -> onScreen(root, text)), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; not on screen: " + wanted.stream()
                    .filter(text -> !onScreen(root, text)).collect(Collectors.toList()), e);
        }
    }

    private static boolean onScreen(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (onScreen(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
