package com.brarofen.eyepetizer.reply;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * A topic link opens the topic's page, which shows the topic and, under it, the
 * replies the server holds on the topic's /replies/ address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TopicRepliesTest {

    @Test
    public void aTopicsPageShowsItsReplies() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ReplyData.topic(backend);
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://topic/detail?id=7");
        Activity topic = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(topic, "难忘的一顿饭", "晚风", "外婆做的红烧肉", "阿青", "毕业那天的火锅",
                "山间小鹿", "路边摊的一碗面");
    }
}
