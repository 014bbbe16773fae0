/*
 * Checks the end screen names the next video. It reuses VideoNextTest's page: a 60-second video
 * with one related video, "暮色". The seek bar is dragged to just before the end, and the test waits
 * for the next-video title to be shown and read.
 */
package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * At the end of a video the end screen names the next video the server gives, the
 * first of the related videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoEndScreenTest {

    @Test
    public void theEndScreenNamesTheNextVideo() throws Exception {
        Activity detail = VideoNextTest.openWithOneRelated();

        SeekBar seek = detail.findViewById(R.id.seek_bar);
        // The listener comes from the seek bar's shadow. Calling start and stop tracking around
        // setProgress plays out a user's drag rather than a bare progress change.
        SeekBar.OnSeekBarChangeListener dragged = shadowOf(seek).getOnSeekBarChangeListener();
        dragged.onStartTrackingTouch(seek);
        // 59,000 ms is one second short of the 60,000 ms the 60-second file reports, so playback
        // reaches the end soon after.
        seek.setProgress(59_000);
        dragged.onStopTrackingTouch(seek);
        TextView next = detail.findViewById(R.id.next_video_title);
        StartDriver.runUntil("the end screen", next::isShown, 10_000);
        assertEquals("暮色", next.getText().toString());
    }
}
