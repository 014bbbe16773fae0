/*
 * Makes a custom-font text view clickable from construction, so it takes touches and gets a
 * pressed state without a listener, and halves its opacity while that state lasts.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Clickable CustomFontTextView that dims while it is pressed.
 */
public class CustomFontClickableTextView extends CustomFontTextView {

  private static final float PRESSED_ALPHA = 0.5f;

  public CustomFontClickableTextView(Context context) {
    super(context);
    setClickable(true);
  }

  public CustomFontClickableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public CustomFontClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // Both press and release pass here, so alpha goes to 0.5 and then back to fully opaque 1.
    setAlpha(pressed ? PRESSED_ALPHA : 1f);
  }
}
