/*
 * Opens topic 7 by deep link with its detail and share info served. It walks from the topic page
 * to TopicShareActivity and then to PosterTopicActivity, checking the class at each step. On the
 * poster page it checks the topic's title, counts and content.
 */
package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * The poster of a topic: the topic page's share button opens the topic's share sheet, which loads
 * the topic's share info; its "poster" opens the topic poster page with the topic's title and counts.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTopicTest {

    @Test
    public void theTopicsPosterPageShowsTheTopic() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The detail carries view_count 1200 and join_count 35, which the poster renders as one
        // counts line.
        backend.put("/v1/content/topic/get_topic_detail?topic_id=7", "{\"id\": 7, \"title\": \"难忘的一顿饭\","
                + " \"content\": \"说说那顿饭。\", \"head_picture\": \"" + backend.baseUrl() + "/topic7.png\","
                + " \"view_count\": 1200, \"join_count\": 35, \"user\": {\"nickname\": \"小编\"}}");
        // The share info arrives under an OTHERS key, with the code given as a string.
        backend.put("/v1/content/item/get_item_share_info_v2?resource_id=7",
                "{\"code\": \"0\", \"result\": {\"OTHERS\": {\"title\": \"难忘的一顿饭\", \"link\": \"https://share.example.com/t/7\"}}}");
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://topic/detail?id=7");
        Activity topic = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(topic, "难忘的一顿饭", "说说那顿饭。");

        topic.findViewById(R.id.iv_share).performClick();
        Activity sheet = BrowseDriver.follow(topic);
        assertEquals("TopicShareActivity", sheet.getClass().getSimpleName());
        sheet.findViewById(R.id.share_save_iv).performClick();
        Activity poster = BrowseDriver.follow(sheet);
        assertEquals("PosterTopicActivity", poster.getClass().getSimpleName());
        // The counts line puts the join count 35 before the view count 1200.
        BrowseDriver.waitForTexts(poster, "难忘的一顿饭", "35 人参与 · 1200 次浏览", "说说那顿饭。");
    }
}
