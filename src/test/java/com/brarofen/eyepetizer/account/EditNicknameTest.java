/*
 * Covers the nickname and introduction round trip through the edit page. It also holds helpers
 * that the other profile-editing tests reuse: the edit-info and save paths, a search for the shown
 * edit icon, and a rewrite of a profile answer into its ugc form. The test signs in and opens the
 * edit page, where it checks the server's values and types new ones. It then re-serves the profile
 * with the new values before saving, so the personal page's next load shows them.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Editing the profile: signed in, the personal page's edit icon opens the edit page with the
 * server's nickname and introduction; the typed ones, saved, reach the server and the personal page
 * shows the new nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNicknameTest {

    /**
     * Paths shared with the avatar and gender tests, so all three serve and inspect the same
     * endpoints.
     */
    static final String EDIT_INFO = "/v1/user/info/get_edit_user_info";
    static final String SAVE = "/v1/user/info/save_user_info";

    @Test
    public void aSavedNicknameReachesTheServerAndThePersonalPage() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        PhoneLoginTest.serveLogin(backend, "3003", "晚风");
        backend.put(PhoneLoginTest.PROFILE, ugc(PhoneLoginTest.profile("3003", "晚风", "看海")));
        // Both the nickname and the introduction come from validate_label, and the edit fields are
        // expected to show those texts.
        backend.put(EDIT_INFO, "{\"code\": 0, \"result\": {\"uid\": \"3003\", \"nick\": \"晚风\", \"type\": \"ugc\","
                + " \"gender\": \"male\", \"validate_label\": {\"isValidate\": true, \"nick\": {\"text\": \"晚风\"},"
                + " \"description\": {\"text\": \"看海\"}}}}");
        backend.put(SAVE, "{\"code\": 0, \"result\": {\"status\": true}}");
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        PhoneLoginTest.signIn(login, "13800000003", "135790");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        BrowseDriver.waitForTexts(main, "晚风");

        StartDriver.runUntil("the edit icon", () -> shown(main.getWindow().getDecorView()) != null, 10_000);
        shown(main.getWindow().getDecorView()).performClick();
        Activity edit = SettingsDriver.follow(main, "EditPersonalInfoActivity");
        EditText nick = edit.findViewById(R.id.name_et);
        StartDriver.runUntil("the server's nickname", () -> "晚风".equals(nick.getText().toString()), 10_000);
        assertEquals("看海", ((EditText) edit.findViewById(R.id.detail_et)).getText().toString());

        nick.setText("晨雾");
        ((EditText) edit.findViewById(R.id.detail_et)).setText("爱爬山");
        // The profile answer is swapped before the save, because the personal page's reload after
        // the edit page closes reads whatever is registered then.
        backend.put(PhoneLoginTest.PROFILE, ugc(PhoneLoginTest.profile("3003", "晨雾", "爱爬山")));
        edit.findViewById(R.id.tv_right).performClick();

        StartDriver.runUntil("the edit page to close", edit::isFinishing, 10_000);
        // The first recorded save carries the typed values as form fields "nick" and
        // "description".
        BackendServer.RecordedRequest saved = backend.requests(SAVE).get(0);
        assertEquals("晨雾", saved.form.get("nick"));
        assertEquals("爱爬山", saved.form.get("description"));
        BrowseDriver.waitForTexts(main, "晨雾");
    }

    /** The personal page's edit icon on screen. */
    static android.view.View shown(android.view.View view) {
        // A match needs both the edit-icon id and isShown, so an icon in a hidden subtree is
        // skipped and the depth-first search goes on.
        if (view.getId() == R.id.iv_edit && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = shown(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An own ugc profile (with the counts its header shows): its header holds the edit icon. */
    static String ugc(String profile) {
        // A plain text replace on the isMine marker; a profile string without that exact text
        // comes back unchanged.
        return profile.replace("\"isMine\": true", "\"isMine\": true, \"type\": \"ugc\","
                + " \"fansCount\": \"5\", \"followCount\": \"2\", \"medalCount\": \"0\"");
    }
}
