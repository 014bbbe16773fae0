package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
 * Feedback: the settings page's feedback row (a type the page doesn't know, so it
 * follows the row's link, here the app's eyepetizer://contribute) opens the feedback form; the
 * text typed there reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFromSettingsTest {

    @Test
    public void theFeedbackRowsFormPostsToTheServer() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The row's link is spliced in ahead of iconAngleRight by a string replace, so
        // SettingsDriver.rows must emit that key for the link to reach the page.
        backend.put(SettingsDriver.DYNAMIC, SettingsDriver.rows("feedback", "意见反馈")
                .replace("\"iconAngleRight\"", "\"link\": \"eyepetizer://contribute\", \"iconAngleRight\""));
        backend.put("/api/v7/feedback", "{}");
        Activity main = BrowseDriver.mainPage();
        ((android.view.ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        // The activity after the nav tap holds btn_setting, which SettingsDriver.open uses to go
        // on to the settings page showing 意见反馈.
        Activity login = BrowseDriver.follow(main);
        Activity settings = SettingsDriver.open(login, R.id.btn_setting, "意见反馈");

        SettingsDriver.tap(settings, "意见反馈");
        // The row's tap is followed to an activity named ContributeActivity, the target of the
        // row's link.
        Activity form = SettingsDriver.follow(settings, "ContributeActivity");
        StartDriver.runUntil("the form", () -> form.findViewById(R.id.edit_text_contet) != null, 5_000);
        ((EditText) form.findViewById(R.id.edit_text_contet)).setText("播放时偶尔卡顿");
        ((EditText) form.findViewById(R.id.edit_text_email)).setText("viewer@example.com");
        ((ToolbarView) form.findViewById(R.id.toolbar)).getRightArea().performClick();

        StartDriver.runUntil("the feedback post", () -> !backend.requests("/api/v7/feedback").isEmpty(), 10_000);
        // Only the content field is checked here; the e-mail is left unchecked.
        assertEquals("播放时偶尔卡顿", backend.requests("/api/v7/feedback").get(0).form.get("content"));
        StartDriver.runUntil("the form to close", form::isFinishing, 10_000);
    }
}
