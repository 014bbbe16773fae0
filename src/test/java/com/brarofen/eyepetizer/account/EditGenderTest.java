/*
 * Checks that a gender of "female" in the server's edit info shows on the edit page as "女". It
 * signs in, opens the personal page's edit icon through EditNicknameTest's helpers, and reads the
 * gender field once it fills.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** The edit page shows a saved female gender as female. */
@RunWith(RobolectricTestRunner.class)
public class EditGenderTest {

    @Test
    public void aSavedFemaleGenderShowsAsFemale() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        PhoneLoginTest.serveLogin(backend, "3004", "晚风");
        // The ugc form of the own profile is needed for the header that holds the edit icon.
        backend.put(PhoneLoginTest.PROFILE, EditNicknameTest.ugc(PhoneLoginTest.profile("3004", "晚风", "看海")));
        backend.put(EditNicknameTest.EDIT_INFO, "{\"code\": 0, \"result\": {\"uid\": \"3004\", \"nick\": \"晚风\","
                + " \"type\": \"ugc\", \"gender\": \"female\", \"validate_label\": {\"isValidate\": true,"
                + " \"nick\": {\"text\": \"晚风\"}}}}");
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        PhoneLoginTest.signIn(login, "13800000004", "135790");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        BrowseDriver.waitForTexts(main, "晚风");

        StartDriver.runUntil("the edit icon", () -> EditNicknameTest.shown(main.getWindow().getDecorView()) != null, 10_000);
        EditNicknameTest.shown(main.getWindow().getDecorView()).performClick();
        Activity edit = SettingsDriver.follow(main, "EditPersonalInfoActivity");
        TextView sex = edit.findViewById(R.id.set_sex_tx);
        // The field is filled after the edit info arrives, so the test waits for any text before
        // comparing it.
        StartDriver.runUntil("the saved gender", () -> sex.getText().length() > 0, 10_000);
        assertEquals("女", sex.getText().toString());
    }
}
