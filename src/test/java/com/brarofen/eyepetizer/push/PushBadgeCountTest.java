package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.service.EyeIntentService;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.igexin.sdk.message.GTNotificationMessage;

/**
 * A regular (not pass-through) push the push service showed is counted on the device
 * for the launcher badge: a daily issue push ("issue") among the issues, any other among the
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBadgeCountTest {

    @Test
    public void shownPushesAreCountedByKind() throws Exception {
        BrowseDriver.startedBackend();
        BrowseDriver.mainPage();
        EyeIntentService service = Robolectric.buildService(EyeIntentService.class).create().get();

        service.onNotificationMessageArrived(service, new GTNotificationMessage("m1", "今日更新", "issue"));
        service.onNotificationMessageArrived(service, new GTNotificationMessage("m2", "新回复", "有人回复了你"));
        service.onNotificationMessageArrived(service, new GTNotificationMessage("m3", "新回复", null));

        assertEquals(1, AppPrefs.getInt("BAGE_PUSH_ISSUE_NUM", 0));
        assertEquals(2, AppPrefs.getInt("BAGE_PUSH_NOTIFICATION_NUM", 0));
    }
}
