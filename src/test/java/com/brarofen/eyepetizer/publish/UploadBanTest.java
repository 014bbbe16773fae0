/*
 * Drives the upload-ban path under Robolectric. The stub backend's user settings mark uploads as
 * banned, an account is signed in, and a publish deep link is opened from the main page. The test
 * then waits for the editor's dialog that carries the ban text, taps its confirm button and
 * expects the editor to be finishing. banNotice scans the dialogs Robolectric recorded as shown,
 * so it can be polled until the notice appears.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * The upload ban: a user whose settings say uploads are banned follows the app's
 * topic publish link (ugc/new) to the post editor; the editor's ban check shows the server's text
 * and its button closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadBanTest {

    @Test
    public void aBannedUserIsStoppedAtTheEditor() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Status "1" with a text is the banned case; banNotice looks for this exact text in the
        // dialogs, so the two strings must stay equal.
        backend.put("/v1/config/user/dynamic", "{\"code\": 0, \"result\": {\"userSetting\": {\"userStatus\":"
                + " {\"bannedUpload\": {\"status\": \"1\", \"text\": \"你已被禁止上传作品\"}}}}}");
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\": {\"control_list\":"
                + " {\"copyright_control\": {\"show\": true, \"text\": \"《原创声明》\"}}}}");
        // Granted on the shadow application so that permission checks made while opening the
        // editor pass without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity main = BrowseDriver.mainPage();
        // The account (uid 42, with its token) is set after the main page exists and before the
        // link is followed, so the editor opens for a signed-in user.
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");

        DeepLinkHandler.openLink(main, "eyepetizer://ugc/new?resource_id=7&title=海边");
        Activity editor = BrowseDriver.follow(main);
        assertEquals("MediaInfoEditorActivity", editor.getClass().getSimpleName());
        // Polled rather than read once, because the dialog appears only after the editor's check
        // has run; gives up after 10 s.
        StartDriver.runUntil("the ban notice", () -> banNotice() != null, 10_000);
        ((TextView) banNotice().findViewById(R.id.tv_confirm)).performClick();
        // isFinishing is true as soon as finish has been requested, so the confirm tap must have
        // closed the editor itself.
        assertTrue(editor.isFinishing());
    }

    /** The shown dialog with the server's ban text (the editor's guide may show over it). */
    private static Dialog banNotice() {
        // The shown-dialogs list may still hold dialogs that were dismissed, so isShowing filters
        // those out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && StartDriver.visibleTexts(dialog.getWindow().getDecorView())
                    .contains("你已被禁止上传作品")) {
                return dialog;
            }
        }
        // Null means the notice is not up yet, which keeps the runUntil condition false.
        return null;
    }
}
