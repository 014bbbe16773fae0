package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The notification lists: signed in, the home page the feed link opens (on the plain
 * start's common init) shows, on its notification tab, the push box, the interaction notices and
 * the private chats the server holds, each row laid out on the screen; a push's time reads the
 * days since it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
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
        View screen = home.getWindow().getDecorView();
        BrowseDriver.waitForRows(screen, "推送", "互动", "私信");
        BrowseDriver.waitForRows(screen, NotifyDriver.PUSHES);
        BrowseDriver.waitForRows(screen, NotifyDriver.PUSH_CONTENT, "3 days ago");
        CommunityDriver.rowShowing(screen, "互动").performClick();
        BrowseDriver.waitForRows(screen, NotifyDriver.NOTICES);
        BrowseDriver.waitForRows(screen, "拍得真好");
        CommunityDriver.rowShowing(screen, "私信").performClick();
        BrowseDriver.waitForRows(screen, NotifyDriver.CHATS);
        BrowseDriver.waitForRows(screen, "明天去看海吗", "2");
    }
}
