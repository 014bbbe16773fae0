package com.brarofen.eyepetizer.teens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.raycoarana.codeinputview.CodeInputView;

import backend.BackendServer;

/**
 * Teens mode off: with teens mode on (kept locally, signed out, password 1234), the settings
 * page's teens row opens the close page; its close button asks for the password, and the password
 * given turns teens mode off as the app stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeensCloseTest {

    @Test
    public void theSettingsTeensRowTurnsTeensModeOff() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("teen_mode", "青少年模式"));
        AppPrefs.putString("teens_mode_status", "1");
        AppPrefs.putString("teens_mode_code", "1234");
        TeensModeUtils.loadTeensStatus(); // as the app's start reads them (the application is up already)
        Activity main = BrowseDriver.mainPage();
        // Teens mode keeps two bottom tabs: home and "me" (which asks for a login).
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        Activity login = SettingsDriver.follow(main, "AccountActivity");
        assertEquals(true, TeensModeUtils.teensModeEnabled);

        Activity settings = SettingsDriver.open(login, R.id.btn_setting, "青少年模式");
        SettingsDriver.tap(settings, "青少年模式");
        Activity close = SettingsDriver.follow(settings, "TeensCloseSettingDocActivity");
        close.findViewById(R.id.btn_close_teens_close_teens).performClick();
        Activity password = SettingsDriver.follow(close, "TeensPasswordSetActivity");
        ((CodeInputView) password.findViewById(R.id.et_password))
                .onCreateInputConnection(new EditorInfo()).commitText("1234", 1);
        password.findViewById(R.id.btn_next).performClick();

        StartDriver.runUntil("the password page to close", password::isFinishing, 5_000);
        shadowOf(close).receiveResult(password.getIntent(), shadowOf(password).getResultCode(),
                shadowOf(password).getResultIntent());
        StartDriver.runUntil("the result to be taken", () -> true, 100);
        assertEquals("青少年模式成功关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(TeensModeUtils.teensModeEnabled);
        assertEquals("0", AppPrefs.getString("teens_mode_status"));
        assertEquals("", AppPrefs.getString("teens_mode_code"));
    }
}
