/*
 * Builds a CustomFontTextSpanTextView on the plain Application, with a long reply and a one-line
 * limit. It measures at an exact 40 px width and expects a shortened text. It then raises the
 * limit to 20 lines, measures again and expects the whole reply. Native graphics mode measures
 * text with real glyph widths.
 */
package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.brarofen.eyepetizer.ui.view.font.CustomFontTextSpanTextView;

/** A reply text cut to one line shows whole again once more lines are allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplyTextTrimTest {

    @Test
    public void moreLinesBringTheCutTextBack() {
        CustomFontTextSpanTextView view = new CustomFontTextSpanTextView(RuntimeEnvironment.getApplication());
        // 55 characters, far wider than 40 px on one line.
        String reply = "the sea was calm and the wind was soft all evening long";
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(reply);
        view.setMaxLineCount(1);
        // The same exact width serves both measures, so only the line limit changes between them.
        int width = MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY);
        // An unspecified height leaves the line limit as the only bound on the height.
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        // The cut shows in getText, so measuring rewrites the view's text.
        assertTrue(view.getText().length() < reply.length());

        // Raising the limit and measuring again must bring back the full string, so the view keeps
        // the reply as set and not only its cut form.
        view.setMaxLineCount(20);
        view.measure(width, height);
        assertEquals(reply, view.getText().toString());
    }
}
