package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.personalinfo.PersonalInfoNavigation;

import backend.BackendServer;

/**
 * Logout: signed in, the "me" tab's settings icon opens the settings page with the
 * server's rows; its logout row, confirmed, clears the stored account and closes the page, and
 * the me tab then opens the login page again.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void theSettingsLogoutRowSignsTheAccountOut() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        PhoneLoginTest.serveLogin(backend, "3002", "晚风");
        // An own ugc profile (with the counts its header shows): its navigation holds settings.
        backend.put(PhoneLoginTest.PROFILE, PhoneLoginTest.profile("3002", "晚风", "看海").replace("\"isMine\": true",
                "\"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"5\", \"followCount\": \"2\", \"medalCount\": \"0\""));
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("play_setting", "播放设置", "logout", "退出登录"));
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        PhoneLoginTest.signIn(login, "13800000001", "135790");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        BrowseDriver.waitForTexts(main, "晚风", "5 粉丝");

        Activity settings = SettingsDriver.open(main, shownSettingsIcon(main), "退出登录");
        SettingsDriver.tap(settings, "退出登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        dialog.findViewById(R.id.confirm_text).performClick();

        StartDriver.runUntil("the settings page to close", settings::isFinishing, 5_000);
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        assertNull(AccountManager2.getInstance().getAccount());
        // The profile page is gone with the account: the me tab asks for a sign-in again.
        AccountDriver.pause();
        ((android.view.ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity",
                AccountDriver.followPastTeensAlert(main).getClass().getName());
    }

    /** The personal page's navigation (settings is its first icon) on screen. */
    private static android.view.View shownSettingsIcon(Activity main) {
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(main.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (view instanceof PersonalInfoNavigation && view.isShown()) {
                return ((PersonalInfoNavigation) view).getRight1View();
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no personal page navigation shown");
    }
}
