package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The home page's home tab shows the server's nav tab "推荐" and keeps it after the message centre's
 * tab and back; the menu tab opens the message box with the server's push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    @Test
    public void theMenusMessageBoxShowsThePushMessages() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        NotifyDriver.serveLists(backend);
        Activity home = NotifyDriver.homePage(BrowseDriver.mainPage());
        BrowseDriver.waitForRows(home.getWindow().getDecorView(), "推荐");
        NotifyDriver.tapTab(home, 3);
        AccountDriver.pause();
        NotifyDriver.tapTab(home, 0);
        AccountDriver.pause();
        assertFalse(home.isFinishing());
        BrowseDriver.waitForRows(home.getWindow().getDecorView(), "推荐");

        NotifyDriver.tapTab(home, 4);
        AccountDriver.pause();
        home.findViewById(R.id.tv_view_message).performClick();
        Activity box = AccountDriver.followPastTeensAlert(home);
        assertEquals("MessageBoxActivity", box.getClass().getSimpleName());
        BrowseDriver.waitForTexts(box, NotifyDriver.PUSH_TITLE, NotifyDriver.PUSH_CONTENT);
    }
}
