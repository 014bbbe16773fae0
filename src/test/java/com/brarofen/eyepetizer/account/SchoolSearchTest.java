/*
 * Checks the school search reached from the edit-profile page. The test signs a user in with
 * served login, profile and edit-info answers, opens the edit page from the main page's edit icon
 * and waits until the server's nickname fills the name box, so the page has loaded before the
 * school row is tapped. On the school page it requires one shown search box with the university
 * hint, types a query the served list answers, taps one school and checks the name handed back to
 * the edit page.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.search.SearchDriver;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The school: the edit page's school row opens the school search; typed text lists the
 * server's schools, and the one tapped comes back to the edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {

    @Test
    public void typedTextListsTheServersSchoolsAndTheTappedOneComesBack() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        PhoneLoginTest.serveLogin(backend, "3003", "晚风");
        backend.put(PhoneLoginTest.PROFILE, EditNicknameTest.ugc(PhoneLoginTest.profile("3003", "晚风", "看海")));
        // This answer carries the nickname that the wait at the name box looks for; without it
        // that wait times out.
        backend.put(EditNicknameTest.EDIT_INFO, "{\"code\": 0, \"result\": {\"uid\": \"3003\", \"nick\": \"晚风\","
                + " \"type\": \"ugc\", \"validate_label\": {\"isValidate\": true, \"nick\": {\"text\": \"晚风\"}}}}");
        // The list is served for this exact query, so the typed text must be 北京 for these three
        // schools to show.
        backend.put("/v1/user/info/get_university_list?query=北京", "{\"code\": 0, \"result\": {\"itemList\":"
                + " [\"北京大学\", \"北京师范大学\", \"北京理工大学\"]}}");
        Activity main = BrowseDriver.mainPage();
        Activity login = PhoneLoginTest.loginPageFromMeTab(main);
        PhoneLoginTest.signIn(login, "13800000003", "135790");
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        PhoneLoginTest.returnResult(login, main);
        StartDriver.runUntil("the edit icon", () -> EditNicknameTest.shown(main.getWindow().getDecorView()) != null, 10_000);
        EditNicknameTest.shown(main.getWindow().getDecorView()).performClick();
        Activity edit = SettingsDriver.follow(main, "EditPersonalInfoActivity");
        EditText nick = edit.findViewById(R.id.name_et);
        StartDriver.runUntil("the server's profile", () -> "晚风".equals(nick.getText().toString()), 10_000);

        edit.findViewById(R.id.set_school_tx_btn).performClick();
        Activity school = BrowseDriver.follow(edit);
        assertEquals("SchoolSearchActivity", school.getClass().getSimpleName());
        // Collects the shown edit boxes, so a second visible box, or none, fails the count of one
        // before anything is typed.
        List<EditText> boxes = new ArrayList<>();
        shownBoxes(school.getWindow().getDecorView(), boxes);
        assertEquals("search boxes shown", 1, boxes.size());
        assertTrue(boxes.get(0).getHint().toString().contains(school.getString(R.string.str_search_hint_university)));
        boxes.get(0).setText("北京");
        BrowseDriver.waitForTexts(school, "北京大学", "北京师范大学", "北京理工大学");

        SearchDriver.rowShowing(school.getWindow().getDecorView(), "北京师范大学").performClick();
        StartDriver.runUntil("the school page to close", school::isFinishing, 10_000);
        PhoneLoginTest.returnResult(school, edit);
        assertEquals("北京师范大学", ((TextView) edit.findViewById(R.id.set_school_tx)).getText().toString());
    }

    /** The edit boxes a user sees on the page. */
    private static void shownBoxes(View view, List<EditText> boxes) {
        // isShown is false when the view or any ancestor is not visible, so boxes inside hidden
        // containers are left out.
        if (view instanceof EditText && view.isShown()) {
            boxes.add((EditText) view);
        }
        // Recurses depth first through every child, collecting boxes in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownBoxes(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }
}
