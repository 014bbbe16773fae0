package com.brarofen.eyepetizerlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarofen.eyepetizer.start.StartDriver;

/**
 * The live tests' way from the main page to the screen a live link opens.
 */
final class LiveDriver {

    private LiveDriver() {
    }

    /** Starts the screen the main page opens next, passing over the teens-mode alert it may open first. */
    static Activity follow(Activity main) throws Exception {
        StartDriver.runUntil("the live screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10_000);
        return StartDriver.followStarted(main);
    }
}
