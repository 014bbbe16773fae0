package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

/**
 * The rule the topic page rests on: it reads the topic id from its link, and a link
 * whose id is no number closes the page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicBadIdTest {

    @Test
    public void aTopicLinkWithoutANumericIdClosesThePage() throws Exception {
        BrowseDriver.startedBackend();
        Activity topic = BrowseLinks.open("eyepetizer://topic/detail?id=abc");
        assertTrue(topic.isFinishing());
    }
}
