package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in one of the app's fonts. It starts with the default font (the first FontType)
 * until a caller sets another one.
 */
public class CustomFontTextView extends TextView {

  public CustomFontTextView(Context context) {
    super(context);
    init();
  }

  public CustomFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setFontType(TypefaceManager.FontType.values()[0]);
  }

  /**
   * A null type leaves the current font.
   */
  public void setFontType(TypefaceManager.FontType fontType) {
    if (fontType == null) {
      return;
    }
    new TypefaceManager(getContext()).applyTypeface(this, fontType);
  }

  /**
   * Takes a FontType name in any case ("bold"); an unknown name leaves the current font.
   */
  public void setFontType(String fontTypeName) {
    setFontType(TypefaceManager.FontType.getFontTypeByName(fontTypeName));
  }
}
