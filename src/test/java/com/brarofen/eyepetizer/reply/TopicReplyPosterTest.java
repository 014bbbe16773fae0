package com.brarofen.eyepetizer.reply;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * The poster of a topic reply: on a topic's page, a reply's share button opens the reply's poster
 * page with the topic's title and counts, the reply's author and its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TopicReplyPosterTest {

    @Test
    public void aTopicReplysShareOpensItsPoster() throws Exception {
        // As on a device, starting an activity the manifest doesn't declare fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BackendServer backend = BrowseDriver.startedBackend();
        ReplyData.topic(backend);
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://topic/detail?id=7");
        Activity topic = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(topic, "难忘的一顿饭", "1200人浏览 | 35人讨论", "外婆做的红烧肉", "毕业那天的火锅");

        View reply = CommunityDriver.rowShowing(topic.getWindow().getDecorView(), "毕业那天的火锅");
        while (reply.findViewById(R.id.share) == null) {
            reply = (View) reply.getParent();
        }
        reply.findViewById(R.id.share).performClick();
        Activity poster = BrowseDriver.follow(topic);
        assertEquals("PosterTopicCommentActivity", poster.getClass().getSimpleName());
        BrowseDriver.waitForTexts(poster, "难忘的一顿饭", "阿青", "毕业那天的火锅", "35 人参与 · 1200 次浏览");
    }
}
