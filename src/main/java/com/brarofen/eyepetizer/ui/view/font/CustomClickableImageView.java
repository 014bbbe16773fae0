/*
 * An ImageView made clickable in each of its three constructors and drawn at half opacity while
 * pressed, through an override of setPressed that follows the press state.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clickable ImageView that dims while it is pressed, like CustomFontClickableTextView.
 */
public class CustomClickableImageView extends ImageView {

  private static final float PRESSED_ALPHA = 0.5f;

  public CustomClickableImageView(Context context) {
    super(context);
    setClickable(true);
  }

  public CustomClickableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public CustomClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // Alpha goes back to 1 on release, so any alpha set elsewhere is overwritten at the next press
    // change.
    setAlpha(pressed ? PRESSED_ALPHA : 1f);
  }
}
