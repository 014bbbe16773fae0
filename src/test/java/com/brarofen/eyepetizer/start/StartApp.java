package com.brarofen.eyepetizer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The README's start command: starts the app from its launcher intent against the replacement
 * backend serving a data folder (-Dserver.data, default server-data/), accepts the agreement as
 * a user would, follows the activities the app starts and prints each screen it reaches: the
 * activity and its visible texts (a shown dialog's too). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("server.data", StartDriver.SERVER_DATA.getPath()));
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, data);
        System.out.println("backend " + backend.baseUrl() + " serving " + data.getAbsolutePath());

        Activity launched = StartDriver.launch();
        StartDriver.runUntil("the first screen", () -> StartDriver.shownDialog() != null
                || shadowOf(launched).peekNextStartedActivity() != null, 10_000);
        print(launched);
        Activity activity = launched;
        if (StartDriver.shownDialog() != null) {
            StartDriver.acceptAgreement();
        }
        while (true) {
            Activity current = activity;
            // The last screen starts none: after 15 s without one, the start has ended.
            long none = System.currentTimeMillis() + 15_000;
            StartDriver.runUntil("the next screen", () -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > none, 15_000);
            if (shadowOf(current).peekNextStartedActivity() == null) {
                break;
            }
            activity = StartDriver.followStarted(current);
        }
        // A few seconds for the last screen's content to arrive from the backend.
        long end = System.currentTimeMillis() + 5_000;
        StartDriver.runUntil("the content", () -> System.currentTimeMillis() > end, 10_000);
        System.out.println("reached:");
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("activity " + activity.getClass().getName());
        System.out.println("  texts " + StartDriver.visibleTexts(activity.getWindow().getDecorView()));
        Dialog dialog = StartDriver.shownDialog();
        if (dialog != null) {
            System.out.println("  dialog texts " + StartDriver.visibleTexts(dialog.getWindow().getDecorView()));
        }
    }
}
