/*
 * Checks the next button moves playback to the first related video. openWithOneRelated sets up the
 * page for this test and for VideoEndScreenTest. It serves two MP4 heads of 60 and 90 seconds,
 * item 1006 and one related item, 2006, then waits until the page is ready. The test taps next. It
 * then waits until the new title and the 90-second length show and the old title is gone.
 */
package com.brarofen.eyepetizer.detail;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The player's next button moves to the next video the server gives, the first of
 * the related videos, and the page then shows that video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoNextTest {

    @Test
    public void theNextButtonPlaysTheNextVideoTheServerGives() throws Exception {
        Activity detail = openWithOneRelated();

        detail.findViewById(R.id.next_video_button).performClick();
        // "01:30" is the 90-second length of 2006.mp4, as against "01:00" for 1006.mp4. Together
        // with "晨雾" being gone, the page has loaded the next video, not only listed it.
        StartDriver.runUntil("the next video", () -> {
            List<String> shown = StartDriver.visibleTexts(detail.getWindow().getDecorView());
            return shown.contains("暮色") && shown.contains("01:30") && !shown.contains("晨雾");
        }, 10_000);
    }

    /**
     * Returns the detail page of 1006 once its title, the related title and the 60-second length
     * "01:00" are all shown. The length shows the media was read, so callers can seek or skip at
     * once.
     */
    static Activity openWithOneRelated() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The heads give lengths of 60 and 90 seconds, which tests compare as "01:00" and "01:30".
        backend.putFile("/video/1006.mp4", VideoPlayerControlsTest.movieHead(60), "video/mp4");
        backend.putFile("/video/2006.mp4", VideoPlayerControlsTest.movieHead(90), "video/mp4");
        backend.put("/v1/content/item/get_single_item?id=1006", "{\"id\": 1006, \"title\": \"晨雾\","
                + " \"category\": \"自然\", \"play_url\": \"" + backend.baseUrl() + "/video/1006.mp4\"}");
        // The related item carries its own play_url, so the next video has media to play.
        backend.put("/v1/content/item/get_related_recommend?resource_id=1006", "{\"code\": \"0\", \"result\": {"
                + "\"ad_item_list\": [], \"item_list\": [{\"resource_id\": \"2006\", \"resource_type\": \"pgc_video\","
                + " \"video\": {\"title\": \"暮色\", \"play_url\": \"" + backend.baseUrl() + "/video/2006.mp4\"}}],"
                + " \"last_item_id\": \"2006\"}}");
        // The follow-up page after last_item_id 2006 is empty, so further loading gets an empty
        // list.
        backend.put("/v1/content/item/get_related_recommend?resource_id=1006&last_item_id=2006",
                "{\"code\": \"0\", \"result\": {\"ad_item_list\": [], \"item_list\": []}}");
        Activity main = BrowseDriver.mainPage();
        Activity detail = DetailDriver.openDetail(main, 1006);
        BrowseDriver.waitForTexts(detail, "晨雾", "暮色", "01:00");
        return detail;
    }
}
