package com.brarofen.eyepetizer.settings;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Version update: the start reads the server's newest version; one newer than the
 * app's (7070010) shows the update prompt on the main page with the server's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    static final String VERSION = "/v1/config/app/get_newest_app_version";

    /** The common init answer (v1 keys are snake_case) with the notice switch and the newest version. */
    static String newest(int versionCode) {
        return "{\"code\": 0, \"result\": {\"control_list\": {\"show_upgrade_notice\": true},"
                + " \"upgrade_info\": {\"latest_version_code\": " + versionCode + ", \"display_interval\": 0,"
                + " \"upgrade_notice\": {\"title\": \"新版本 7.8\", \"content\": \"更流畅的播放\"}}}}";
    }

    /** The update prompt on the page, if shown. */
    static DialogFragment prompt(Activity main) {
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("New Version Dialog");
    }

    @Test
    public void aNewerVersionShowsTheUpdatePrompt() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(VERSION, newest(7080000));
        Activity main = BrowseDriver.mainPage();

        StartDriver.runUntil("the update prompt", () -> prompt(main) != null
                && prompt(main).getDialog() != null && prompt(main).getDialog().isShowing(), 15_000);
        java.util.List<String> texts = StartDriver.visibleTexts(prompt(main).getDialog().getWindow().getDecorView());
        org.junit.Assert.assertTrue(texts.toString(), texts.contains("新版本 7.8") && texts.contains("更流畅的播放"));
    }
}
