/*
 * Hosts a CaptionFeedbackFragment in a bare FragmentActivity and checks the toolbar's centre and
 * right texts and the content field's hint. It then fills in content and an e-mail, taps the
 * toolbar's right area, and waits for the caption-specific success toast that follows a post
 * answered with an empty JSON object.
 */
package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.fragment.CaptionFeedbackFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Caption feedback: the feedback form shown as the caption form carries the caption form's title,
 * content hint and submit text, and its own message once the server takes the post, not the
 * plain feedback form's.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptionFeedbackTest {

    @Test
    public void theCaptionFormShowsItsOwnTexts() throws Exception {
        // The feedback endpoint answers with {} alone, and the success toast is expected to follow
        // from that answer.
        BrowseDriver.startedBackend().put("/api/v7/feedback", "{}");
        // A plain FragmentActivity that is fully set up gives the fragment a host without going
        // through the app's screens; commitNow then adds the fragment synchronously, so its views
        // can be looked up at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CaptionFeedbackFragment()).commitNow();

        ToolbarView toolbar = host.findViewById(R.id.toolbar);
        assertEquals("字幕反馈", toolbar.getCenterTextView().getText().toString());
        assertEquals("提交", toolbar.getRightTextView().getText().toString());
        assertEquals("请描述字幕的问题", ((EditText) host.findViewById(R.id.edit_text_feedback_content)).getHint().toString());

        ((EditText) host.findViewById(R.id.edit_text_feedback_content)).setText("字幕与画面不同步");
        ((EditText) host.findViewById(R.id.edit_text_feedback_email)).setText("viewer@example.com");
        // The submit action sits on the toolbar's right area, not on a separate button in the
        // form.
        toolbar.getRightArea().performClick();
        StartDriver.runUntil("the success toast", () -> "字幕反馈已提交".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }
}
