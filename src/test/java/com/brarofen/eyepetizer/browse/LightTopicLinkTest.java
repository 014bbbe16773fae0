package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A light topic link (/lightTopic/{id}?title) opens the light topic page, which shows
 * the title, the topic's brief and text and its items from /lightTopics/internal/{id}.
 */
@RunWith(RobolectricTestRunner.class)
public class LightTopicLinkTest {

    @Test
    public void aLightTopicLinkShowsTheTopicAndItsItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String page = BrowseLinks.textCards("湖边的早晨");
        backend.put(BrowseLinks.API + "/lightTopics/internal/42", "{\"id\": \"42\", \"brief\": \"看湖\","
                + " \"text\": \"一起去看湖\", " + page.substring(1));
        Activity topic = BrowseLinks.open("eyepetizer://lightTopic/internal/42?title=" + Uri.encode("湖"));
        assertEquals("com.brarofen.eyepetizer.ui.activity.LightTopicActivity", topic.getClass().getName());
        BrowseDriver.waitForTexts(topic, "湖", "看湖", "一起去看湖", "湖边的早晨");
    }
}
