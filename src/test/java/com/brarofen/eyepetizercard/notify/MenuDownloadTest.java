/*
 * Taps the download entry on tab 4 without storage permission and grants the permission
 * Robolectric recorded as requested. The grant is fed back through onRequestPermissionsResult. The
 * test then drains the activities the home page started, counting those whose class ends in
 * CacheActivity. It stops once one was started and the latest dialog is no longer showing, and
 * asserts exactly one cache page opened.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * The menu's download entry without storage permission: the system asks for it and, granted, the
 * downloads are restored behind a loading dialog and the cache page opens once, after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuDownloadTest {

    @Test
    public void theMenusDownloadEntryOpensTheCachePageOnceTheStorageIsGranted() throws Exception {
        BrowseDriver.startedBackend();
        Activity home = NotifyDriver.homePage(BrowseDriver.mainPage());

        NotifyDriver.tapTab(home, 4);
        AccountDriver.pause();
        home.findViewById(R.id.tv_view_download).performClick();
        // Polls for up to 10000 ms until the activity records a permission request.
        StartDriver.runUntil("the system's permission request",
                () -> shadowOf(home).getLastRequestedPermission() != null, 10_000);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Granted on the application shadow as well as in the result, so a later permission check
        // also sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the same order as the request.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // A one-element array lets the lambda increment the count, which keeps adding up across
        // polls.
        int[] cachePages = {0};
        StartDriver.runUntil("the cache page", () -> {
            // getNextStartedActivity removes each intent it returns, so each start is counted
            // once.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith("CacheActivity")) {
                    cachePages[0]++;
                }
            }
            // Requires a cache page to have started and the latest dialog to be closed.
            return cachePages[0] > 0 && !ShadowDialog.getLatestDialog().isShowing();
        }, 15_000);
        // Exactly one cache page was started by the time the dialog closed.
        assertEquals(1, cachePages[0]);
    }
}
