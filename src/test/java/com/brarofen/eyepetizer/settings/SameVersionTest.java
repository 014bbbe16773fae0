/*
 * Starts the app with the server reporting 7070010 as the newest version. It lets simulated time
 * run past the prompt's delay, then checks that no update dialog fragment is on the main page.
 */
package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** The server's newest version is the app's own (7070010): no update prompt, past its delay. */
@RunWith(RobolectricTestRunner.class)
public class SameVersionTest {

    @Test
    public void theAppsOwnVersionShowsNoPrompt() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(VersionUpdateTest.VERSION, VersionUpdateTest.newest(7070010));
        Activity main = BrowseDriver.mainPage();

        // The deadline is 8,000 ms past now on the uptime clock. The wait allows up to 15,000 ms
        // for it, so a busy start still reaches it.
        long end = SystemClock.uptimeMillis() + 8_000;
        StartDriver.runUntil("the prompt's delay to pass", () -> SystemClock.uptimeMillis() > end, 15_000);
        assertNull(VersionUpdateTest.prompt(main));
    }
}
