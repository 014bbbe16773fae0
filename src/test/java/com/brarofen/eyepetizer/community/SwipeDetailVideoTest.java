/*
 * Serves a 60-second movie and the item detail for post 602, whose play_url points at that file,
 * then opens the ugc/detail route. After the author and text show, it waits for playback to
 * advance and taps the play button. It checks that the button shows the play icon and that the
 * time shown stays the same for three seconds.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.detail.VideoPlayerControlsTest;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A video post's ugc/detail route shows the post's author and text on the swipe page, and plays
 * the post's video; a tap on the play button of its controls pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeDetailVideoTest {

    @Test
    public void theUgcDetailRouteShowsAVideoPost() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The movie from VideoPlayerControlsTest.movieHead(60) is served as video/mp4, and its
        // length is expected to show as 01:00.
        backend.putFile("/video/602.mp4", VideoPlayerControlsTest.movieHead(60), "video/mp4");
        // play_url is built from backend.baseUrl(), so the player fetches the file from the local
        // backend.
        backend.put(SwipeDetailTest.DETAIL + "?resource_id=602", "{\"code\": 0, \"result\": {\"resource_id\": \"602\","
                + " \"resource_type\": \"ugc_video\", \"text\": \"夜里的渡口\", \"video\": {\"play_url\": \""
                + backend.baseUrl() + "/video/602.mp4\"}, \"author\": {\"uid\": \"89\", \"nick\": \"阿渡\"}}}");
        Activity main = BrowseDriver.mainPage();
        SwipeDetailTest.open(main, "ugc_video", "602");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "夜里的渡口", "阿渡");

        TextView time = detail.findViewById(R.id.tv_play_time);
        // The pattern accepts 00:01 through 00:09 out of 01:00, so playback must have passed at
        // least one second.
        StartDriver.runUntil("the video to play", () -> time.getText().toString().matches("00:0[1-9]/01:00"), 10_000);
        ImageView play = detail.findViewById(R.id.iv_play_action);
        // The tap on the play button while the video plays pauses it.
        play.performClick();
        // Captured right after the tap, this is the time that must still show three seconds later.
        String paused = time.getText().toString();
        // Three seconds on the main looper would move a playing clock past the captured value.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // While paused, the button shows the play drawable.
        assertEquals(R.drawable.ic_video_play_main, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(paused, time.getText().toString());
    }
}
