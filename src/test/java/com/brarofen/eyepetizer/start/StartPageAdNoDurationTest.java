/*
 * Runs the app twice against the backend. The first start accepts the agreement, reaches the main
 * page's home tab and then lets the looper run for two seconds so the configs can arrive. Those
 * configs are the single-image-ad document with its duration of 3 rewritten to 0. The second start
 * is then watched for two seconds, and every activity it started is drained and counted; exactly
 * one of them must be MainActivity.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A start-page ad whose duration is 0 leaves for the main page at once, and once. */
@RunWith(RobolectricTestRunner.class)
public class StartPageAdNoDurationTest {

    @Test
    public void anAdOfNoDurationOpensTheMainPageOnce() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // The parent of SERVER_DATA is the working directory, so this path only resolves when the
        // tests run from the project folder.
        File config = new File(StartDriver.SERVER_DATA.getParentFile(),
                "src/test/server-data/single-image-ad/v1/config/app/get_newest_app_config.json");
        // The rewrite is a plain text match: if the document spells the field with other spacing,
        // nothing is replaced and the ad keeps its 3 s duration.
        backend.put("/v1/config/app/get_newest_app_config", new String(Files.readAllBytes(config.toPath()),
                StandardCharsets.UTF_8).replace("\"duration\": 3", "\"duration\": 0"));

        Activity landing = StartDriver.launch();
        StartDriver.acceptAgreement();
        // The 15 s limit becomes 90 s through SLOW_MACHINE.
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(landing).peekNextStartedActivity() != null, 15_000);
        Activity main = StartDriver.followStarted(landing);
        StartDriver.runUntil("the home tab", () -> StartDriver.showsFragment(main, "HomeFragment"), 10_000);
        // The condition depends only on the clock, so runUntil just keeps the looper and clock
        // moving for about 2 s.
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the configs", () -> System.currentTimeMillis() > settled, 5_000);

        // No agreement dialog is expected this time; it was accepted on the first start.
        Activity again = StartDriver.launch();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(again).peekNextStartedActivity() != null, 10_000);
        // Two more seconds give a duplicate start of the main page time to be recorded before
        // counting.
        long later = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("a moment", () -> System.currentTimeMillis() > later, 5_000);
        int mainPages = 0;
        // getNextStartedActivity removes each intent it returns, unlike the peek above, so the
        // loop drains every start, including the one already peeked at.
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals("com.brarofen.eyepetizercard.MainActivity")) {
                mainPages++;
            }
        }
        // Zero would mean the main page never opened; two or more would mean it was started twice.
        assertEquals(1, mainPages);
    }
}
