package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import java.util.Collections;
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
 * A post's comments, one page of three, show once each with the count 3; the list asks
 * the server for that page once, and for no further page when the server names none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // the list takes half the screen
public class PostCommentsOnceTest {

    @Test
    public void aPostsCommentsShowOnceEach() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        Dialog comments = PostCommentsTest.openComments(backend, "{\"comment_id\": \"801\", \"user\": {\"uid\": \"9801\","
                + " \"nick\": \"晚风\"}, \"comment_content\": \"真蓝\"}, {\"comment_id\": \"802\", \"user\": {\"uid\": \"9802\","
                + " \"nick\": \"阿青\"}, \"comment_content\": \"浪好大\"}, {\"comment_id\": \"803\", \"user\": {\"uid\": \"9803\","
                + " \"nick\": \"山间小鹿\"}, \"comment_content\": \"想去看海\"}");
        PostCommentsTest.waitForTexts(comments, "晚风 真蓝", "阿青 浪好大", "山间小鹿 想去看海");
        // Time for a second page to be asked and to arrive, had the list asked for one.
        long settled = System.currentTimeMillis() + 2_000;
        StartDriver.runUntil("the list to settle", () -> System.currentTimeMillis() > settled, 10_000);

        assertEquals(1, backend.gets("/v1/content/baobab/get_comment_list"));
        assertEquals("3", ((TextView) comments.findViewById(R.id.tv_title_comment_count)).getText().toString());
        List<String> shown = StartDriver.visibleTexts(comments.getWindow().getDecorView());
        for (String comment : new String[] {"晚风 真蓝", "阿青 浪好大", "山间小鹿 想去看海"}) {
            assertEquals(comment, 1, Collections.frequency(shown, comment));
        }
    }
}
