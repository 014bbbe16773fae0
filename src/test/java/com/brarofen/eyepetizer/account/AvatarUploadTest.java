/*
 * Drives the whole avatar change from sign-in to save against a local backend, then checks the
 * upload and the saved form. The backend is loaded first with the login, profile, edit-info,
 * upload-token, upload and save answers. A non-square picture is placed where the media provider
 * can list it, and both storage permissions are granted. The pages are then walked by hand: edit
 * page, album dialog, picker result, crop page, then the inner crop page. Results are returned
 * back up that chain, and the save request is finally matched against the key the upload carried.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.publish.MediaRows;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Editing the profile, the avatar: signed in, with storage granted, the edit page's avatar
 * row asks for the permission (the permission info is server-data's, encrypted), offers the
 * album; the picture picked from the media library is cropped square, the upload token is fetched,
 * the picture goes to the upload host, the edit page shows it, and the save posts its url.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    @Test
    public void aPickedAndCroppedPictureBecomesTheSavedAvatar() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        PhoneLoginTest.serveLogin(backend, "3004", "晚风");
        backend.put(PhoneLoginTest.PROFILE, EditNicknameTest.ugc(PhoneLoginTest.profile("3004", "晚风", "看海")));
        backend.put(EditNicknameTest.EDIT_INFO, "{\"code\": 0, \"result\": {\"uid\": \"3004\", \"nick\": \"晚风\","
                + " \"type\": \"ugc\", \"avatar\": {\"url\": \"\"}, \"validate_label\": {\"isValidate\": true}}}");
        // The token is "ak:", a fixed middle part, then the URL-safe Base64 of a readable JSON
        // policy; the upload body must later contain this exact string.
        String token = "ak:c2lnbg==:" + Base64.getUrlEncoder().encodeToString(
                "{\"scope\": \"ugc\", \"deadline\": 4102444800}".getBytes(StandardCharsets.UTF_8));
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + token + "\"}}");
        // The upload goes to the backend root, so "/" answers it with a hash and key, and
        // requests("/") reads it back later.
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put(EditNicknameTest.SAVE, "{\"code\": 0, \"result\": {\"status\": true}}");
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sea.png");
        // A 900 by 1200 PNG, taller than wide, so the crop page has a real squaring to do.
        ImageIO.write(new BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB), "png", picture);
        MediaRows.PICTURES.add(picture);
        Robolectric.setupContentProvider(MediaRows.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        PhoneLoginTest.signIn(login, "13800000004", "135790");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        // The edit icon shows only once the signed-in ugc profile header has loaded, so this polls
        // for it before clicking.
        StartDriver.runUntil("the edit icon", () -> EditNicknameTest.shown(main.getWindow().getDecorView()) != null, 10_000);
        EditNicknameTest.shown(main.getWindow().getDecorView()).performClick();
        Activity edit = SettingsDriver.follow(main, "EditPersonalInfoActivity");
        // At least one GET of the edit info must have been recorded before the avatar row is
        // tapped, so the page holds the server's data.
        StartDriver.runUntil("the profile", () -> backend.gets(EditNicknameTest.EDIT_INFO) > 0, 10_000);

        edit.findViewById(R.id.set_avater_btn_tx).performClick();
        StartDriver.runUntil("the album choice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 0 is the album choice; a fresh row view from the adapter is passed because
        // performItemClick needs a view for the clicked item.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);

        // The system's picker answers with the picture's media library Uri.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Stands in for the system picker by handing the edit page an OK result whose data is the
        // picture's media Uri.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        // Each hop first asserts that the pending intent resolves to a declared activity, then
        // follows it: edit page to crop page, then crop page to the inner crop page.
        Activity crop = StartDriver.followStarted(declared(edit));
        Activity uCrop = StartDriver.followStarted(declared(crop));
        ImageView picked = uCrop.findViewById(com.luck.picture.lib.R.id.image_view_crop);
        StartDriver.runUntil("the picture to crop", () -> picked.getDrawable() != null, 10_000);
        shadowOf(uCrop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        StartDriver.runUntil("the cropped picture", uCrop::isFinishing, 10_000);
        // Results go back in reverse order of the starts: inner crop page into crop page, then
        // crop page into the edit page.
        PhoneLoginTest.returnResult(uCrop, crop);
        PhoneLoginTest.returnResult(crop, edit);

        ImageView avatar = (ImageView) ((ViewGroup) edit.findViewById(R.id.avatar_view)).getChildAt(0);
        // Waits longer than other steps, since the token fetch, the upload and the image load all
        // come before the avatar view gets a drawable.
        StartDriver.runUntil("the new avatar", () -> avatar.getDrawable() != null, 20_000);
        BackendServer.RecordedRequest upload = backend.requests("/").get(0);
        assertTrue(upload.body.contains(token));
        // The test expects the saved avatar url to be a fixed host prefix plus the key the app put
        // in the upload form.
        String url = "http://img.cdn.example/" + keyOf(upload.body);
        edit.findViewById(R.id.tv_right).performClick();
        StartDriver.runUntil("the save", () -> !backend.requests(EditNicknameTest.SAVE).isEmpty(), 10_000);
        assertEquals(url, backend.requests(EditNicknameTest.SAVE).get(0).form.get("avatar"));
    }

    /** The activity, once the page it started is found declared, as the system needs to start it. */
    private static Activity declared(Activity from) {
        // Peeking leaves the intent queued, so the followStarted call that receives the returned
        // activity can still take it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        // resolveActivity with no flags returns null when the manifest does not declare the
        // target, and the failure message names the intent.
        assertNotNull("not declared: " + next, from.getPackageManager().resolveActivity(next, 0));
        return from;
    }

    /** The list under the view: the choices of the picker dialog. */
    private static ListView find(android.view.View view) {
        // Depth-first search in child order that returns the first ListView met, or null if there
        // is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The "key" field of a multipart form upload. */
    private static String keyOf(String body) {
        // Reads a multipart part's value, which sits after the blank CRLF CRLF line ending that
        // part's headers and runs up to the next CRLF; for example, name="key" then CRLF CRLF then
        // "k1" then CRLF yields "k1".
        int at = body.indexOf("name=\"key\"");
        String rest = body.substring(body.indexOf("\r\n\r\n", at) + 4);
        return rest.substring(0, rest.indexOf("\r\n"));
    }
}
