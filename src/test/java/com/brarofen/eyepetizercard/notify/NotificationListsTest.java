package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Job NOTIFY (notification lists): signed in, the home page the feed link opens shows, on its
 * notification tab, the push box, the interaction notices and the private chats the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListsTest {

    @Test
    public void theNotificationTabShowsTheServersItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        NotifyDriver.serveLists(backend);
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        Activity home = NotifyDriver.homePage(main);
        assertEquals("HomePageActivity", home.getClass().getSimpleName());

        NotifyDriver.tapTab(home, 3);
        BrowseDriver.waitForTexts(home, "推送", "互动", "私信", NotifyDriver.PUSH_TITLE, NotifyDriver.PUSH_CONTENT,
                "晚风回复了你", "拍得真好", "旅行的猫", "明天去看海吗", "2");
    }
}
