package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The AR entries: with the server's common init showing the AR entry, the login page's AR
 * link and the signed-in "me" tab's AR icon open the AR page (the eyepetizer://ar link).
 */
@RunWith(RobolectricTestRunner.class)
public class ArEntryTest {

    @Test
    public void theLoginPagesLinkAndTheMeTabsIconOpenTheArPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\":"
                + " {\"ar_setting\": {\"show\": true, \"enable\": true}}}");
        PhoneLoginTest.serveLogin(backend, "3003", "远山");
        // An own ugc profile (with the counts its header shows): its navigation holds the AR icon.
        backend.put(PhoneLoginTest.PROFILE, PhoneLoginTest.profile("3003", "远山", "看云").replace("\"isMine\": true",
                "\"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"5\", \"followCount\": \"2\", \"medalCount\": \"0\""));
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        opensTheArPage(login, login.findViewById(R.id.tv_ar));

        PhoneLoginTest.signIn(login, "13800000003", "112233");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        BrowseDriver.waitForTexts(main, "远山", "看云");
        opensTheArPage(main, main.findViewById(R.id.iv_right_3));
    }

    private static void opensTheArPage(Activity from, View entry) throws Exception {
        assertTrue(entry.isShown());
        AccountDriver.pause();
        entry.performClick();
        assertEquals("com.brarofen.eyepetizerar.ARActivity",
                AccountDriver.followPastTeensAlert(from).getClass().getName());
    }
}
