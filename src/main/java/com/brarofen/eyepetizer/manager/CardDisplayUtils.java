package com.brarofen.eyepetizer.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Short names the card holders use for screen sizes and title icons.
 */
public class CardDisplayUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts the drawable, sizeDp square, at the end of the text view's text, after a space.
     */
    public static void appendIcon(Context context, TextView textView, int drawableRes, int sizeDp) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        int size = dp2px(context, sizeDp);
        drawable.setBounds(0, 0, size, size);
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        text.append(" ");
        int start = text.length();
        text.append("*");
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
