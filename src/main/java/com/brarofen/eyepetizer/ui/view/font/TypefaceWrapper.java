/*
 * Applies one fixed Typeface to a span's text, both when the text is drawn and when it is
 * measured, so the layout sizes the text with the font it paints.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws and measures its text with the given Typeface.
 */
public class TypefaceWrapper extends MetricAffectingSpan {

  private final Typeface typeface;

  public TypefaceWrapper(Typeface typeface) {
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    apply(tp);
  }

  @Override
  public void updateMeasureState(TextPaint tp) {
    // Measuring must use the same font as drawing, or line widths and breaks would come from the
    // paint's old font.
    apply(tp);
  }

  private void apply(Paint paint) {
    paint.setTypeface(typeface);
  }
}
