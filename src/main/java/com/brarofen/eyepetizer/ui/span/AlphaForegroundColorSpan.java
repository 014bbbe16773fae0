package com.brarofen.eyepetizer.ui.span;

import android.text.style.ForegroundColorSpan;

/**
 * Foreground colour span for colours with an alpha channel; the text is drawn translucent with
 * the colour's own alpha.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

  public AlphaForegroundColorSpan(int color) {
    super(color);
  }
}
