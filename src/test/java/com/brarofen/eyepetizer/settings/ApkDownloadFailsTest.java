/*
 * Stubs the version check with a newer version whose upgrade_link points at an apk path that the
 * backend is never given an answer for. It grants storage permissions, waits for the update
 * prompt's dialog on the main page, taps its 立即更新 button, and then waits for the 下载失败 toast.
 */
package com.brarofen.eyepetizer.settings;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Version update, its error path: the server answers the apk download with 404,
 * so "立即更新" ends in the failure toast, not in a finished download.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadFailsTest {

    @Test
    public void aMissingApkIsReportedAsFailed() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The link is spliced in ahead of display_interval by a string replace, so the JSON from
        // newest must keep that key; without it, replace changes nothing and no upgrade_link is
        // sent.
        backend.put(VersionUpdateTest.VERSION, VersionUpdateTest.newest(7080000).replace("\"display_interval\"",
                "\"upgrade_link\": \"" + backend.baseUrl() + "/apk/eyepetizer.apk\", \"display_interval\""));
        // Write and read storage are granted before the main page starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity main = BrowseDriver.mainPage();
        // The fragment, its dialog and the dialog's showing state are checked in turn, since the
        // fragment can exist before its dialog is created or shown.
        StartDriver.runUntil("the update prompt", () -> VersionUpdateTest.prompt(main) != null
                && VersionUpdateTest.prompt(main).getDialog() != null
                && VersionUpdateTest.prompt(main).getDialog().isShowing(), 15_000);

        ArrayList<View> update = new ArrayList<>();
        // findViewsWithText fills the list with every view in the dialog that carries the text,
        // and the first one is tapped.
        VersionUpdateTest.prompt(main).getDialog().getWindow().getDecorView()
                .findViewsWithText(update, "立即更新", View.FIND_VIEWS_WITH_TEXT);
        update.get(0).performClick();
        // The latest toast is polled, because the failure comes only after the download request
        // has been answered.
        StartDriver.runUntil("the failure toast", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 15_000);
    }
}
