package com.brarofen.eyepetizer.reply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * A user's replies link opens the user's replies page with its two tabs, the replies
 * by date and by likes, each showing the list the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UserRepliesTest {

    @Test
    public void bothTabsOfAUsersRepliesShowTheirReplies() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The uid in both addresses matches the 42 in the link opened below, and each list has the
        // shape ReplyData.replies gives it.
        backend.put("/api/v7/replies/user?uid=42&strategy=date", ReplyData.replies(
                ReplyData.reply("1", "阿青", "今天的海"), ReplyData.reply("2", "阿青", "昨天的山"),
                ReplyData.reply("3", "阿青", "前天的雨")));
        backend.put("/api/v7/replies/user?uid=42&strategy=likeCount", ReplyData.replies(
                ReplyData.reply("4", "阿青", "最多人赞的一句"), ReplyData.reply("5", "阿青", "第二多的一句"),
                ReplyData.reply("6", "阿青", "第三多的一句")));
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://userReplies/42");
        // The replies page is expected on top of the main page.
        Activity replies = BrowseDriver.followOnTop(main);
        assertEquals("UserReplyActivity", replies.getClass().getSimpleName());
        BrowseDriver.waitForTexts(replies, "Latest", "Most liked", "今天的海", "昨天的山", "前天的雨");

        ((ViewPager) replies.findViewById(R.id.view_pager)).setCurrentItem(1);
        // These three texts are served only at strategy=likeCount, so their showing means the
        // second tab loaded its own address.
        BrowseDriver.waitForTexts(replies, "最多人赞的一句", "第二多的一句", "第三多的一句");
    }
}
