/*
 * Drives the app from a stored teens-on state through the main page, the "me" tab's login screen,
 * settings, the teens close page and its password page, then follows the forgot-password link to
 * the get-back page. The test checks that page's text against the app's string resource rendered
 * from HTML, that the top bar's back closes the page, and that the stored password and the
 * in-memory teens flag are unchanged afterwards.
 */
package com.brarofen.eyepetizer.teens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import backend.BackendServer;

/**
 * Teens mode, forgotten password: with teens mode on, the close page's password page has a
 * "forgot password" link that opens the page telling how to get the password back; its back
 * button closes it, and teens mode stays on.
 */
@RunWith(RobolectricTestRunner.class)
public class TeensForgotPasswordTest {

    @Test
    public void theForgotLinkOpensTheGetBackPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("teen_mode", "青少年模式"));
        AppPrefs.putString("teens_mode_status", "1");
        AppPrefs.putString("teens_mode_code", "1234");
        // The prefs were written after the app had already started, so the static teensModeEnabled
        // only reflects them once loadTeensStatus reads them again here.
        TeensModeUtils.loadTeensStatus();
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        Activity login = SettingsDriver.follow(main, "AccountActivity");
        Activity settings = SettingsDriver.open(login, R.id.btn_setting, "青少年模式");
        SettingsDriver.tap(settings, "青少年模式");
        Activity close = SettingsDriver.follow(settings, "TeensCloseSettingDocActivity");
        close.findViewById(R.id.btn_close_teens_close_teens).performClick();
        Activity password = SettingsDriver.follow(close, "TeensPasswordSetActivity");

        assertTrue(password.findViewById(R.id.btn_change_pass_tips).isShown());
        password.findViewById(R.id.btn_change_pass_tips).performClick();
        Activity getBack = SettingsDriver.follow(password, "TeensGetBackPasswordActivity");
        // The resource is passed through Html.fromHtml and compared as plain text, so the page
        // must show the rendered form, not the raw string.
        String help = Html.fromHtml(getBack.getString(R.string.teen_get_back_password_content)).toString();
        assertEquals(help, ((TextView) getBack.findViewById(R.id.content)).getText().toString());

        getBack.findViewById(R.id.layout_topbar_with_back).performClick();
        assertTrue(getBack.isFinishing());
        // Leaving through the get-back page must not touch teens state: the flag stays true and
        // the stored code is still 1234.
        assertTrue(TeensModeUtils.teensModeEnabled);
        assertEquals("1234", AppPrefs.getString("teens_mode_code"));
    }
}
