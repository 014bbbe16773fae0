/*
 * Serves the detail of topic 7, opens its link and checks that the header shows the title, counts,
 * author, text and tag. It then taps the tag and checks that the page it opens is CommonActivity
 * carrying the tag's action_url as its data.
 */
package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A topic link opens the topic's page, whose header card shows the topic from the
 * topic API (title, counts, author, text, tags); a tag of it opens the tag's link.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailLinkTest {

    @Test
    public void aTopicLinkShowsTheTopicAndItsTagOpensTheTag() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/topic/get_topic_detail?topic_id=7", "{\"id\": 7, \"title\": \"难忘的一顿饭\","
                + " \"content\": \"说说那顿饭。\", \"head_picture\": \"" + backend.baseUrl() + "/topic7.png\","
                + " \"view_count\": 1200, \"join_count\": 35, \"user\": {\"nickname\": \"小编\"},"
                + " \"tag_list\": [{\"id\": 3, \"name\": \"美食\", \"action_url\": \"eyepetizer://common/tab?title=meishi\"}]}");
        Activity topic = BrowseLinks.open("eyepetizer://topic/detail?id=7");
        assertEquals("com.brarofen.eyepetizer.ui.activity.TopicDetailActivity", topic.getClass().getName());
        // The counts line joins view_count 1200 and join_count 35; the nickname gains an "@" and
        // the tag name a "# ", as the expected texts spell out.
        BrowseDriver.waitForTexts(topic, "难忘的一顿饭", "1200人浏览 | 35人讨论", "@小编", "说说那顿饭。", "# 美食");

        BrowseLinks.clickText(topic, "# 美食");
        Activity tag = BrowseLinks.follow(topic);
        assertEquals("com.brarofen.eyepetizer.ui.activity.CommonActivity", tag.getClass().getName());
        // The tag's page must get the action_url string from tag_list unchanged as its intent
        // data.
        assertEquals("eyepetizer://common/tab?title=meishi", tag.getIntent().getDataString());
    }

}
