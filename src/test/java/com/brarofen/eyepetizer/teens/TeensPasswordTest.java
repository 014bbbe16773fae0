/*
 * Starts on the main page, takes the teens alert it opens, and walks alert, doc, set-password and
 * confirm screens with BrowseDriver.follow, typing codes through each CodeInputView's input
 * connection. A wrong confirmation must raise the mismatch toast and keep the page open. After the
 * field is cleared and the matching code typed, passBack hands each finished screen's result to
 * its parent, and the assertions show that this is what makes set and then doc finish. Only after
 * doc has its result are the stored status, code and teens flag checked, and the alert then
 * finishes on doc's result.
 */
package com.brarofen.eyepetizer.teens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.raycoarana.codeinputview.CodeInputView;

/**
 * The daily teens alert the start opens leads to setting a four-digit password; a
 * confirmation that differs is refused, a matching one turns teens mode on as the app stores it
 * (logged out: kept locally).
 */
@RunWith(RobolectricTestRunner.class)
public class TeensPasswordTest {

    @Test
    public void theAlertLeadsToTeensModeWithAConfirmedPassword() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();
        Activity alert = BrowseDriver.follow(main);
        assertEquals("TeensAlertActivity", alert.getClass().getSimpleName());

        alert.findViewById(R.id.btn_combine_login_login).performClick();
        Activity doc = BrowseDriver.follow(alert);
        doc.findViewById(R.id.btn_next).performClick();
        Activity set = BrowseDriver.follow(doc);
        type(set, "1234");
        set.findViewById(R.id.btn_next).performClick();
        Activity confirm = BrowseDriver.follow(set);
        assertEquals("TeensPasswordConfirmActivity", confirm.getClass().getSimpleName());

        type(confirm, "4321");
        confirm.findViewById(R.id.btn_next).performClick();
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());

        ((CodeInputView) confirm.findViewById(R.id.et_password))
                .onCreateInputConnection(new EditorInfo()).deleteSurroundingText(4, 0);
        // The four earlier digits were deleted first, so this commit fills an empty field instead
        // of adding to "4321".
        type(confirm, "1234");
        shadowOf(Looper.getMainLooper()).idle(); // past the button's one-click-per-frame guard
        confirm.findViewById(R.id.btn_next).performClick();
        assertTrue(confirm.isFinishing());
        // Robolectric does not hand results back by itself; each passBack feeds the child's result
        // to its parent, and the following assertion shows the parent finishing on it.
        passBack(confirm, set);
        assertTrue(set.isFinishing());
        passBack(set, doc);
        assertTrue(doc.isFinishing());

        assertEquals("1", AppPrefs.getString("teens_mode_status"));
        assertEquals("1234", AppPrefs.getString("teens_mode_code"));
        assertTrue(TeensModeUtils.teensModeEnabled);
        passBack(doc, alert);
        assertTrue(alert.isFinishing());
    }

    /**
     * Digits go in through onCreateInputConnection().commitText, the same path a keyboard uses, so
     * the view treats them as typed input.
     */
    private static void type(Activity activity, String code) {
        ((CodeInputView) activity.findViewById(R.id.et_password))
                .onCreateInputConnection(new EditorInfo()).commitText(code, 1);
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private static void passBack(Activity child, Activity parent) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Called with a condition that is already true, runUntil is used only to give the
        // delivered result a chance to be handled before the caller asserts.
        StartDriver.runUntil("the result to be taken", () -> true, 100);
    }
}
