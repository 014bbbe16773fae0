/*
 * Signs in through the account page with a served SMS login, where the teens check reports the
 * mode on with password 1234. The test then walks the teens close page through the old-password,
 * new-password and confirm pages. Each finished page's result is handed by hand to the page below
 * it, ending at the close page. The open endpoint answers code "1", so the app must show the
 * failure toast and keep the close page open.
 */
package com.brarofen.eyepetizer.teens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.raycoarana.codeinputview.CodeInputView;

import backend.BackendServer;

/**
 * Teens mode, changing the password signed in: the old password checks out and the new one is
 * confirmed, but the server refuses the change: the user is told it failed, and the close page
 * stays.
 */
@RunWith(RobolectricTestRunner.class)
public class TeensChangePasswordFailsTest {

    @Test
    public void aRefusedChangeIsReportedAsFailed() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/api/account/sms_login", "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3005\", \"nick\": \"白榆\"}}}");
        // The login answer also sets a ky_auth cookie.
        backend.putHeader("/v1/api/account/sms_login", "Set-Cookie", "ky_auth=token-3005; Path=/");
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"3005\", \"nick\": \"白榆\","
                + " \"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"0\", \"followCount\": \"0\", \"medalCount\": \"0\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        // The code is the string "0"; the password 1234 is the one typed as the old password
        // further on.
        backend.put("/v1/user/teens/check", "{\"code\": \"0\", \"result\": {\"status\": true, \"pwd\": \"1234\"}}");
        // A code of "1" instead of "0" is the server's refusal of the change.
        backend.put("/v1/user/teens/open", "{\"code\": \"1\"}");
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("teen_mode", "青少年模式"));
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = SettingsDriver.follow(main, "AccountActivity");
        ((TextView) login.findViewById(R.id.username_txt)).setText("13800000005");
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText("246810");
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends once the static teensModeEnabled flag is true, meaning the check's answer
        // has been applied.
        StartDriver.runUntil("the server's teens status", () -> TeensModeUtils.teensModeEnabled, 10_000);
        // The login page's result is delivered to the main page with receiveResult, which matches
        // it to the request by the login page's intent.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        BrowseDriver.waitForTexts(main, "白榆");

        Activity settings = SettingsDriver.open(main, SettingsDriver.settingsIcon(main), "青少年模式");
        SettingsDriver.tap(settings, "青少年模式");
        Activity close = SettingsDriver.follow(settings, "TeensCloseSettingDocActivity");
        close.findViewById(R.id.btn_close_teens_change_password).performClick();
        // 1234 matches the served pwd, so the old password checks out; 5678 is then entered and
        // confirmed.
        Activity old = next(close, "TeensPasswordSetActivity", "1234");
        Activity set = next(old, "TeensPasswordSetActivity", "5678");
        Activity confirm = next(set, "TeensPasswordConfirmActivity", "5678");
        // Results pass down top first: confirm to set, then set to old, which closes old once it
        // has its answer.
        passBack(confirm, set);
        passBack(set, old);
        StartDriver.runUntil("the page to close", old::isFinishing, 5_000);
        // The nested page's start took over this intent's request code: hand close its own.
        Bundle registered = new Bundle();
        ((ComponentActivity) close).getActivityResultRegistry().onSaveInstanceState(registered);
        // Saving the registry writes its request codes into the bundle; index 0 is the first code
        // close registered.
        int requestCode = registered.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS").get(0);
        // callOnActivityResult calls onActivityResult directly; ComponentActivity hands it to the
        // callback registered under that code.
        shadowOf(close).callOnActivityResult(requestCode, shadowOf(old).getResultCode(), shadowOf(old).getResultIntent());

        // The wait ends once the app has sent at least one request to the open endpoint.
        StartDriver.runUntil("the change", () -> !backend.requests("/v1/user/teens/open").isEmpty(), 10_000);
        Thread.sleep(500); // the answer is read off the main thread
        // An always-true condition makes runUntil idle the looper once for 50 ms, so the answer's
        // main-thread work runs.
        StartDriver.runUntil("the answer to be taken", () -> true, 500);
        assertEquals("密码设置失败", ShadowToast.getTextOfLatestToast());
        // A page that is not finishing is the close page staying open after the failure.
        assertFalse(close.isFinishing());
    }

    /** The password page the screen opened, given the code and its next button tapped. */
    private static Activity next(Activity from, String simpleName, String code) throws Exception {
        // Follows the page the previous screen started, types the code through the view's input
        // connection as a keyboard would, and taps next.
        Activity page = SettingsDriver.follow(from, simpleName);
        ((CodeInputView) page.findViewById(R.id.et_password)).onCreateInputConnection(new EditorInfo()).commitText(code, 1);
        page.findViewById(R.id.btn_next).performClick();
        return page;
    }

    /**
     * Waits for the child page to finish, then gives its result code and intent to the parent,
     * matched by the child's intent.
     */
    private static void passBack(Activity child, Activity parent) throws Exception {
        StartDriver.runUntil("the page to close", child::isFinishing, 5_000);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // One 50 ms idle of the looper lets the parent act on the result before the next step.
        StartDriver.runUntil("the result to be taken", () -> true, 100);
    }
}
