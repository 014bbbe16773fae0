package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import backend.BackendServer;

/**
 * Contribute: the app's eyepetizer://contribute link opens the form from the main
 * page; the text, e-mail and nickname typed in reach the server's feedback endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeTest {

    @Test
    public void aContributionReachesTheServer() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The stub is put before the form opens, so the post that submit sends has an answer
        // waiting.
        backend.put("/api/v7/feedback", "{}");
        Activity form = openForm();

        type(form, R.id.edit_text_contet, "希望能多一些旅行视频");
        type(form, R.id.edit_text_email, "viewer@example.com");
        type(form, R.id.edit_text_nick_name, "小明");
        ((ToolbarView) form.findViewById(R.id.toolbar)).getRightArea().performClick();

        // The post is awaited rather than assumed: the wait polls the recorded requests for up to
        // ten seconds.
        StartDriver.runUntil("the feedback post", () -> !backend.requests("/api/v7/feedback").isEmpty(), 10_000);
        BackendServer.RecordedRequest post = backend.requests("/api/v7/feedback").get(0);
        // The values are read from the post's form map field by field, so renaming a form field in
        // the app fails here.
        assertEquals("希望能多一些旅行视频", post.form.get("content"));
        assertEquals("viewer@example.com", post.form.get("email"));
        assertEquals("小明", post.form.get("nickname"));
        // On the server's answer the form closes.
        StartDriver.runUntil("the form to close", form::isFinishing, 10_000);
    }

    /**
     * Calls DeepLinkHandler.openLink by reflection with the main page as the context. It then
     * takes the activity that starts, asserts that it is ContributeActivity, and waits for its
     * content field before returning it.
     */
    private static Activity openForm() throws Exception {
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://contribute");
        Activity form = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.ContributeActivity", form.getClass().getName());
        StartDriver.runUntil("the form", () -> form.findViewById(R.id.edit_text_contet) != null, 5_000);
        return form;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
