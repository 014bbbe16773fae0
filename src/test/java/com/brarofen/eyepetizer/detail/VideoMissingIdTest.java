package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * An error path: a video id the backend lacks. The code's failure handler for the item
 * (ListPlayerController.onFailed) does nothing, so the page stays open and shows no video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMissingIdTest {

    @Test
    public void missingVideoKeepsAnEmptyPage() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();

        Activity detail = DetailDriver.openDetail(main, 4040);
        long answered = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the backend's 404", () -> System.currentTimeMillis() > answered, 5_000);
        assertFalse(detail.isFinishing());
        assertTrue(StartDriver.visibleTexts(detail.getWindow().getDecorView()).toString(),
                StartDriver.visibleTexts(detail.getWindow().getDecorView()).isEmpty());
    }
}
