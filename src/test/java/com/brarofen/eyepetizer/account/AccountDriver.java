package com.brarofen.eyepetizer.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/** The profile pages' way in: a profile opened by uid from the main page, and the screens it opens. */
public final class AccountDriver {

    private AccountDriver() {
    }

    /** The profile the app's eyepetizer://pgc/detail/{uid} link opens from the main page. */
    public static Activity profile(Activity main, String uid) throws Exception {
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://pgc/detail/" + uid);
        return BrowseDriver.follow(main);
    }

    /** A user's pause before the next tap: the app drops a tap within 500 ms of the last (ClickableUtil). */
    public static void pause() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** The screen opened next (as followOnTop), passing over the teens-mode alert the main page may open meanwhile. */
    public static Activity followPastTeensAlert(Activity from) throws Exception {
        StartDriver.runUntil("a screen to be opened", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10_000);
        return BrowseDriver.followOnTop(from);
    }
}
