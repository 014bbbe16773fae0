package com.brarofen.eyepetizer.ui.view.font;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * Span that sets one of the app's fonts on its text, looked up through the application's
 * TypefaceManager.
 */
public class FontTypeSpan extends TypefaceWrapper {

  public FontTypeSpan(TypefaceManager.FontType fontType) {
    super(EyepetizerApplication.getInstance().getTypefaceManager().getTypeface(fontType));
  }
}
