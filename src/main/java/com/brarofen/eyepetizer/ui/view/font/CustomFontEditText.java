package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in one of the app's fonts; it starts with the default font (the first FontType).
 */
public class CustomFontEditText extends EditText {

  public CustomFontEditText(Context context) {
    super(context);
    init();
  }

  public CustomFontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    new TypefaceManager(getContext()).applyTypeface(this, TypefaceManager.FontType.values()[0]);
  }
}
