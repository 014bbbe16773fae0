/*
 * Serves two text cards at /topic/list, opens the topic hall link and checks that
 * TopicListActivity opens and shows both topics.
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
 * The topic hall link opens the topic list, which shows the topics from /topic/list.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListLinkTest {

    @Test
    public void theTopicHallShowsTheServersTopics() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The card texts are the topic names the page is expected to show.
        backend.put(BrowseLinks.API + "/topic/list", BrowseLinks.textCards("你最爱的城市", "一次难忘的旅行"));
        Activity topics = BrowseLinks.open("eyepetizer://topic/list");
        assertEquals("com.brarofen.eyepetizer.ui.activity.TopicListActivity", topics.getClass().getName());
        BrowseDriver.waitForTexts(topics, "你最爱的城市", "一次难忘的旅行");
    }
}
