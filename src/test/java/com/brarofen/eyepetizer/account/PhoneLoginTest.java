package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * From the main page, the "me" tab asks for a login; a phone number and SMS code
 * sent to the server sign the user in, and the tab then shows the account's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    static final String LOGIN = "/v1/api/account/sms_login";
    static final String PROFILE = "/v1/user/info/get_user_info";

    /** A profile answer with one tab, as PersonInfoBean reads it. */
    static String profile(String uid, String nick, String description) {
        return "{\"code\": 0, \"result\": {\"uid\": \"" + uid + "\", \"nick\": \"" + nick
                + "\", \"description\": \"" + description + "\", \"isMine\": true, \"navTabs\": {\"navList\":"
                + " [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}";
    }

    /** The login answer, with the session cookie the app keeps as the account's token. */
    static void serveLogin(BackendServer backend, String uid, String nick) {
        backend.put(LOGIN, "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"" + uid
                + "\", \"nick\": \"" + nick + "\"}}}");
        backend.putHeader(LOGIN, "Set-Cookie", "ky_auth=token-" + uid + "; Path=/");
    }

    /** The login page the "me" tab opens from the main page (bottom cell 4: 2 is publish). */
    static Activity loginPageFromMeTab(Activity main) throws Exception {
        android.view.ViewGroup tabs = main.findViewById(R.id.nav);
        tabs.getChildAt(4).performClick();
        Activity login = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.AccountActivity", login.getClass().getName());
        return login;
    }

    /** Closes the finished page back into the one that started it, with its result. */
    static void returnResult(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity page = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), page.getResultCode(), page.getResultIntent());
    }

    static void signIn(Activity login, String phone, String code) {
        ((TextView) login.findViewById(R.id.username_txt)).setText(phone);
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText(code);
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aPhoneAndCodeSignInShowsTheAccountOnTheMeTab() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        serveLogin(backend, "3001", "山间小鹿");
        backend.put(PROFILE, profile("3001", "山间小鹿", "喜欢看海"));
        Activity main = BrowseDriver.mainPage();
        Activity login = loginPageFromMeTab(main);

        signIn(login, "13800000000", "246810");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);

        BackendServer.RecordedRequest sent = backend.requests(LOGIN).get(0);
        assertEquals("13800000000", sent.form.get("phone"));
        assertEquals("246810", sent.form.get("verify_code"));
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        assertEquals("3001", AccountManager2.getInstance().getUid());
        assertEquals("山间小鹿", AccountManager2.getInstance().getNickname());
        returnResult(login, main);
        BrowseDriver.waitForTexts(main, "山间小鹿", "喜欢看海");
    }
}
