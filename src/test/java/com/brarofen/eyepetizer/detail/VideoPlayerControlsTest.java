package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The video of the detail page plays its media from the backend (the player
 * stand-in reads its length), the play button shows pause while it plays; a drag of the seek
 * bar moves the player there; a tap on the play button pauses the player and turns the button
 * back to play, a second tap plays on from where it was; the full-screen button turns the page to landscape with the full-screen controls.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlsTest {

    @Test
    public void playPauseSeekAndFullScreen() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.putFile("/video/1004.mp4", movieHead(60), "video/mp4");
        backend.put("/v1/content/item/get_single_item?id=1004", "{\"id\": 1004, \"title\": \"草原\","
                + " \"category\": \"旅行\", \"play_url\": \"" + backend.baseUrl() + "/video/1004.mp4\"}");
        Activity main = BrowseDriver.mainPage();

        Activity detail = DetailDriver.openDetail(main, 1004);
        ImageView play = detail.findViewById(R.id.play_btn);
        StartDriver.runUntil("the video to play", () -> icon(play) == R.drawable.ic_video_pause_main, 10_000);
        BrowseDriver.waitForTexts(detail, "01:00");

        SeekBar seek = detail.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener dragged = shadowOf(seek).getOnSeekBarChangeListener();
        dragged.onStartTrackingTouch(seek);
        seek.setProgress(45_000);
        dragged.onStopTrackingTouch(seek);
        BrowseDriver.waitForTexts(detail, "00:45");

        play.performClick();
        StartDriver.runUntil("the pause", () -> icon(play) == R.drawable.ic_video_play_main, 5_000);
        play.performClick();
        StartDriver.runUntil("the video to play again", () -> icon(play) == R.drawable.ic_video_pause_main, 10_000);
        BrowseDriver.waitForTexts(detail, "00:46");

        detail.findViewById(R.id.full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
        // The device turns as asked, and tells the page so.
        RuntimeEnvironment.setQualifiers("+land");
        detail.onConfigurationChanged(detail.getResources().getConfiguration());
        StartDriver.runUntil("the full-screen controls", () -> detail.findViewById(R.id.small_screen).getVisibility()
                == View.VISIBLE && detail.findViewById(R.id.full_screen).getVisibility() == View.GONE, 5_000);
    }

    private static int icon(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** An MP4 head: a 'moov' box holding an 'mvhd' of the given length in seconds. */
    public static byte[] movieHead(int seconds) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(8 + 28);
        out.writeInt(0x6d6f6f76); // moov
        out.writeInt(28);
        out.writeInt(0x6d766864); // mvhd, version 0
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1000); // timescale
        out.writeInt(seconds * 1000);
        return bytes.toByteArray();
    }
}
