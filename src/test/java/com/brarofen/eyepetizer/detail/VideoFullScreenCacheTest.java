/*
 * Checks that the cache button in the full-screen more menu leads to the mobile data question.
 * Video 1026 is served, storage permissions are granted and external storage is reported mounted.
 * The page is then switched to full screen by hand. The test taps the more button, then the
 * offline entry of the popup menu. Finally it waits for a dialog that is new and showing.
 */
package com.brarofen.eyepetizer.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Caching in full screen: one tap on the cache button of the player's more menu
 * starts the download, which on mobile data first asks the mobile data question.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFullScreenCacheTest {

    @Test
    public void oneTapOnTheMoreMenusCacheButtonStartsTheDownload() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1026", "{\"id\": 1026, \"title\": \"灯塔\","
                + " \"category\": \"城市\", \"play_url\": \"" + backend.baseUrl() + "/video/1026.mp4\"}");
        // Both storage permissions are granted up front, so no permission prompt stands between
        // the tap and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = BrowseDriver.mainPage();
        Activity detail = DetailDriver.openDetail(main, 1026);
        BrowseDriver.waitForTexts(detail, "灯塔");
        // The tap only asks for landscape. Robolectric does not turn the device, so the test sets
        // the land qualifier and passes the new configuration to the page itself.
        detail.findViewById(R.id.full_screen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        detail.onConfigurationChanged(detail.getResources().getConfiguration());
        // The small-screen button turning visible marks the full-screen controls as laid out, so
        // iv_more can be tapped.
        StartDriver.runUntil("the full-screen controls",
                () -> detail.findViewById(R.id.small_screen).getVisibility() == View.VISIBLE, 5_000);

        // The latest dialog before the tap is remembered. Without it, a dialog shown earlier could
        // satisfy the wait below.
        Dialog earlier = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.iv_more).performClick();
        // The more menu is a PopupWindow, found as the application's latest popup. Its offline
        // entry is tapped there.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_action_offline).performClick();
        // Both checks are needed: the dialog must differ from the remembered one and must also be
        // showing.
        StartDriver.runUntil("the mobile data question", () -> ShadowDialog.getLatestDialog() != earlier
                && ShadowDialog.getLatestDialog().isShowing(), 5_000);
    }
}
