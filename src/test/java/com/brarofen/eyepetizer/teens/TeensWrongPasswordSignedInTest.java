/*
 * Signs in through the login screen against a backend stubbed for SMS login, user info, and a
 * teens check that reports teens on, then waits for the teens flag to turn on and hands the login
 * result back to the main page. The check endpoint is then restubbed with a non-zero code, and the
 * test goes through settings to the close page's password page and types 9999. It waits for a
 * check request carrying that password and gives the answer time to arrive. It then checks that
 * the password page stays open, that no close request was sent and that teens mode stays on.
 */
package com.brarofen.eyepetizer.teens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.raycoarana.codeinputview.CodeInputView;

import backend.BackendServer;

/**
 * Teens mode, wrong password, signed in: after a login the server reports teens mode on for the
 * account; closing it from the settings page has the server check the typed password, which it
 * refuses: the password page stays open, nothing is closed and teens mode stays on.
 */
@RunWith(RobolectricTestRunner.class)
public class TeensWrongPasswordSignedInTest {

    @Test
    public void theServerRefusesAWrongPassword() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/api/account/sms_login", "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3003\", \"nick\": \"青禾\"}}}");
        backend.putHeader("/v1/api/account/sms_login", "Set-Cookie", "ky_auth=token-3003; Path=/");
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"3003\", \"nick\": \"青禾\","
                + " \"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"4\", \"followCount\": \"1\", \"medalCount\": \"0\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        backend.put("/v1/user/teens/check", "{\"code\": \"0\", \"result\": {\"status\": true, \"pwd\": \"1234\"}}");
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("teen_mode", "青少年模式"));
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = SettingsDriver.follow(main, "AccountActivity");
        ((TextView) login.findViewById(R.id.username_txt)).setText("13800000003");
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText("112233");
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting on the flag proves the first check stub, with status true, was read after login.
        // Until then, the settings row would not lead to the close page.
        StartDriver.runUntil("the server's teens status", () -> TeensModeUtils.teensModeEnabled, 10_000);
        // Delivering the login screen's result to main is what lets it show the account's
        // nickname, which is awaited next.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        BrowseDriver.waitForTexts(main, "青禾");
        // From now on the server's check answers for a password that isn't the account's.
        backend.put("/v1/user/teens/check", "{\"code\": \"1\"}");

        // Signed in, the settings are opened from main through the icon SettingsDriver finds, not
        // from a login screen's btn_setting.
        Activity settings = SettingsDriver.open(main, SettingsDriver.settingsIcon(main), "青少年模式");
        SettingsDriver.tap(settings, "青少年模式");
        Activity close = SettingsDriver.follow(settings, "TeensCloseSettingDocActivity");
        close.findViewById(R.id.btn_close_teens_close_teens).performClick();
        Activity password = SettingsDriver.follow(close, "TeensPasswordSetActivity");
        ((CodeInputView) password.findViewById(R.id.et_password))
                .onCreateInputConnection(new EditorInfo()).commitText("9999", 1);
        password.findViewById(R.id.btn_next).performClick();

        // The wait is on the recorded requests rather than on the UI, so it ends only once the app
        // has sent 9999 in the form's password field. Matching any request skips earlier checks
        // that carry no such password.
        StartDriver.runUntil("the password check", () -> backend.requests("/v1/user/teens/check").stream()
                .anyMatch(r -> "9999".equals(r.form.get("password"))), 10_000);
        Thread.sleep(500); // the answer is read off the main thread
        // After the sleep, this short run lets work posted to the main thread run, so the page
        // acts on the refused answer before the asserts.
        StartDriver.runUntil("the answer to be taken", () -> true, 500);
        assertFalse(password.isFinishing());
        // No request to the close endpoint shows the refusal stopped the flow before any close
        // call.
        assertTrue(backend.requests("/v1/user/teens/close").isEmpty());
        assertTrue(TeensModeUtils.teensModeEnabled);
    }
}
