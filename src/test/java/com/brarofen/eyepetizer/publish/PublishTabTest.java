/*
 * Starts the backend, grants storage permissions, opens the main page and signs in through
 * AccountManager2, then taps the third nav child. It waits for the page to queue an activity
 * start, checks that the manifest resolves that intent, follows it, and checks that the started
 * activity is the picker.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * Publishing, its first step: on the main page, a signed-in user with storage permission and no
 * draft taps the publish tab, and the app opens the picture picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTabTest {

    @Test
    public void thePublishTabOpensThePicker() throws Exception {
        BrowseDriver.startedBackend();
        // Granted before the tap, so the tab goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        // The account is set after the main page is built; only the tap below reads it.
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");

        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(2).performClick();
        // Peeking leaves the queued intent in place for BrowseDriver.follow to start.
        StartDriver.runUntil("the picker to be asked for",
                () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        // resolveActivity gives null when no manifest entry matches the intent.
        assertNotNull("the manifest declares the picker",
                main.getPackageManager().resolveActivity(shadowOf(main).peekNextStartedActivity(), 0));
        Activity picker = BrowseDriver.follow(main);
        // Compared by name, as the picker's class is only checked, not referenced.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getClass().getName());
    }
}
