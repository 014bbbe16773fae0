/*
 * Measures whether text would need more than two lines at a TextView's content width, using the
 * view's own paint.
 */
package com.brarofen.eyepetizer.util;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

public class TextEllipsisChecker {
    public static boolean isMoreThanTwoLines(TextView textView, CharSequence text, int w) {
        Layout layout = textView.getLayout();
        int textWidth = layout != null ? layout.getWidth() : 0;
        // Trimmed before measuring, so leading and trailing blanks add no lines.
        text = String.valueOf(text).trim();
        // Width fallback: laid-out width, else view width minus padding, else w minus padding;
        // with no width known it returns false. Example: w 400, padding 16 each side, gives 368.
        if (textWidth <= 0) {
            if (textView.getWidth() == 0) {
                if (w == 0) {
                    return false;
                }
                textWidth = w - textView.getPaddingLeft() - textView.getPaddingRight();
            } else {
                textWidth = textView.getWidth() - textView.getPaddingLeft() - textView
                        .getPaddingRight();
            }
        }
        TextPaint textPaint = textView.getPaint();
        DynamicLayout layout2 = new DynamicLayout(text, textPaint, textWidth, Layout
                .Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int textLine = layout2.getLineCount();
        return textLine > 2;
    }
}
