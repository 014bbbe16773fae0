package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * On the login page the me tab opens, each third-party sign-in reports that its app
 * is not on the device (the sign-in services are stand-ins here), and nobody is signed in; without
 * the agreement ticked, the agreement tip shows instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private static void tapAndExpect(Activity login, int button, String message) throws Exception {
        login.findViewById(button).performClick();
        StartDriver.runUntil("the message " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()), 5_000);
        ShadowToast.reset();
    }

    @Test
    public void thirdPartySignInReportsTheMissingApps() throws Exception {
        // The plain start's common init: WeChat's sign-in reads its login label.
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);

        tapAndExpect(login, R.id.btn_login_qq, login.getString(R.string.service_agreement_tips));
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        tapAndExpect(login, R.id.btn_login_qq, login.getString(R.string.error_need_install_qq));
        tapAndExpect(login, R.id.btn_login_weibo, "未安装微博客户端");
        tapAndExpect(login, R.id.btn_login_wechat, login.getString(R.string.need_install_wechat_hint));
        assertFalse(AccountManager2.getInstance().isLoggedIn());
    }
}
