/*
 * Drives the save flow end to end for one video. The backend serves a known 80,000-byte file as
 * the poster video, and the share sheet of video 1001 is opened with a video_poster_bean that
 * names it. The test then presses the save page's button and answers the mobile-data dialog
 * through the private text-matching click helper. Finally it waits for the album file to reach the
 * served length and compares every byte.
 */
package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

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
 * Save video: for a video with a poster video, the sheet's "save video" opens the save
 * page; its save button (on mobile data, after the code's question) downloads the poster video
 * into the album folder with the served bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    @Test
    public void saveVideoWritesThePosterVideo() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Each byte is i * 13 cut to eight bits (i = 20 gives 260, stored as 4), so the content
        // varies and a dropped or shifted chunk fails the byte comparison.
        byte[] bytes = new byte[80_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 13);
        }
        backend.putFile("/poster/1001.mp4", bytes, "video/mp4");
        String url = backend.baseUrl() + "/poster/1001.mp4";
        // Storage permissions are granted and storage is marked mounted before the save starts, so
        // the save path finds external storage usable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The extra fields begin with a comma because ShareDriver appends them right after
        // play_url inside the video's JSON object.
        Activity sheet = ShareDriver.sheet(backend, ", \"video_poster_bean\": {\"url\": \"" + url
                + "\", \"size\": \"78K\", \"scale\": 0.75}");

        BrowseDriver.waitForTexts(sheet, "保存视频");
        sheet.findViewById(R.id.share_more_iv).performClick();
        Activity save = BrowseDriver.follow(sheet);
        assertEquals("VideoSaveActivity", save.getClass().getSimpleName());
        save.findViewById(R.id.download_save).performClick();
        StartDriver.runUntil("the mobile data question", () -> ShadowDialog.getLatestDialog() != null, 5_000);
        // The dialog's button is found by its text, walked from the dialog window's decor view
        // rather than looked up by id.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载");

        // The name uses url.hashCode(), which may be negative (giving a name like Video_-42.mp4),
        // so the expected path must be derived the same way from the same URL.
        File file = new File(Environment.getExternalStorageDirectory(),
                "DCIM/Eyepetizer/Video_" + url.hashCode() + ".mp4");
        // Waiting for the full length first keeps the byte comparison from reading a file still
        // being written.
        StartDriver.runUntil("the saved video", () -> file.length() == bytes.length, 15_000);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; contentEquals compares
     * any CharSequence, including spanned text.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick returns false when the view has no click listener, so the search then
            // goes on to the next siblings.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Nothing matched; the caller ignores this result.
        return false;
    }
}
