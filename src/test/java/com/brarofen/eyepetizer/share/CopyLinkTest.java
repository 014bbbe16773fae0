/*
 * Opens a video's share sheet with its share info served and taps copy link. It then checks that
 * the served link is on the clipboard and that the done toast showed.
 */
package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Copy link: the sheet's "copy link" loads the video's share info from the server and
 * puts its link (with the app's common parameters) on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyLinkTest {

    @Test
    public void copyLinkPutsTheServersLinkOnTheClipboard() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ShareDriver.serveShareInfo(backend, "https://share.example.com/v/1001");
        Activity sheet = ShareDriver.sheet(backend, "");
        ShareDriver.page(sheet, 1);

        sheet.findViewById(R.id.share_copy_link_iv).performClick();
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link reaches the clipboard only after the share info arrives, so the test waits for
        // a primary clip instead of reading it at once.
        StartDriver.runUntil("the link on the clipboard", clipboard::hasPrimaryClip, 5_000);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the prefix up to '?' is compared, because the app appends its common parameters
        // after it. The copied text doubles as the failure message.
        assertTrue(copied, copied.startsWith("https://share.example.com/v/1001?"));
        assertEquals(sheet.getString(R.string.share_copy_link_done), ShadowToast.getTextOfLatestToast());
    }
}
