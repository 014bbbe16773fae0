package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * A signed-in user with notifications off starts version 7, due for the market grade guide: the
 * start shows the notification guide, and the market grade guide waits, neither shown nor
 * recorded as shown for this version.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketGuideWaitsTest {

    @Test
    public void theMarketGuideWaitsForTheNotificationGuide() throws Exception {
        BrowseDriver.startedBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");
        AppPrefs.putBoolean("show_market_grade_guide_next_launch", true);

        BrowseDriver.mainPage();
        StartDriver.runUntil("the notification guide", () -> EyepetizerApplication.getImageHeaderDialog() != null, 10_000);
        Thread.sleep(500); // the start's checks run off the main thread
        StartDriver.runUntil("their posts to run", () -> true, 500);
        assertEquals(0, AppPrefs.getInt("show_market_grade_guide_last_version", 0));
    }
}
