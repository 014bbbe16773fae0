/*
 * Opens ContributeActivity through the deep-link handler, fills in the content and an e-mail that
 * is not an address, and taps submit. After one second no request may be recorded at the feedback
 * endpoint, and the activity must not be finishing. openForm reaches the handler by reflection and
 * returns once the content field exists.
 */
package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import backend.BackendServer;

/**
 * The contribute form's rule: with content but an e-mail that is not one, nothing is sent and
 * the form stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeBadEmailTest {

    @Test
    public void aBadEmailIsNotSent() throws Exception {
        // No feedback answer is put; the check reads only whether any request was recorded.
        BackendServer backend = BrowseDriver.startedBackend();
        Activity form = openForm();

        type(form, R.id.edit_text_contet, "内容");
        type(form, R.id.edit_text_email, "not-an-email");
        ((ToolbarView) form.findViewById(R.id.toolbar)).getRightArea().performClick();

        // A negative check needs a fixed wait: one second is allowed for a post to be made before
        // the recorded list is read.
        long settled = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("a moment", () -> System.currentTimeMillis() > settled, 5_000);
        List<BackendServer.RecordedRequest> posts = backend.requests("/api/v7/feedback");
        assertTrue(posts.isEmpty());
        // The form must stay open, because a finishing activity here would mean the bad e-mail was
        // let through.
        assertTrue(!form.isFinishing());
    }

    private static Activity openForm() throws Exception {
        Activity main = BrowseDriver.mainPage();
        // DeepLinkHandler.openLink(Context, String) is looked up by name and invoked statically,
        // with null as the receiver and the main page as the context.
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://contribute");
        Activity form = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.ContributeActivity", form.getClass().getName());
        // The content field is awaited before returning, so callers can type into it straight
        // away.
        StartDriver.runUntil("the form", () -> form.findViewById(R.id.edit_text_contet) != null, 5_000);
        return form;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
