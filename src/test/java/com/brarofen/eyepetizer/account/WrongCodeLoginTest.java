/*
 * Checks a login that the server refuses with a nonzero code. The test serves code 10021 for the
 * login path and signs in. It waits until the request has arrived and the latest dialog is closed,
 * then checks that the page stays open with RESULT_CANCELED and that AccountManager2 holds no
 * account.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A code the server refuses: the login page stays open with RESULT_CANCELED and nothing is stored
 * (LoginCallback.onResponse shows no message; the code has no toast for it).
 */
@RunWith(RobolectricTestRunner.class)
public class WrongCodeLoginTest {

    @Test
    public void aRefusedCodeKeepsTheLoginPageAndStoresNoAccount() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(PhoneLoginTest.LOGIN, "{\"code\": 10021, \"message\": {\"content\": \"验证码错误\"}}");
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);

        PhoneLoginTest.signIn(login, "13800000000", "000000");
        // The closed dialog, not the request alone, shows that the answer was handled; waiting
        // only for the request could let the checks below run early.
        StartDriver.runUntil("the server's answer", () -> !backend.requests(PhoneLoginTest.LOGIN).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing(), 10_000);

        assertFalse(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertFalse(AccountManager2.getInstance().isLoggedIn());
        assertEquals(null, AccountManager2.getInstance().getAccount());
    }
}
