/*
 * Draws a single rectangle whose width follows a stored percentage. Each setter triggers a redraw
 * at once.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar: fills progress percent (0 to 100) of its width from the left in its colour.
 */
public class ProgressView extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int progress;

  public ProgressView(Context context) {
    super(context);
    // This default colour holds until setColor replaces it.
    paint.setColor(Color.parseColor("#4687D7"));
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.parseColor("#4687D7"));
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setColor(Color.parseColor("#4687D7"));
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  /**
   * Values outside 0 to 100 are clamped.
   */
  public void setProgress(int progress) {
    // For example, 150 becomes 100 and -5 becomes 0.
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Dividing by 100f keeps sub-pixel widths. A 300 px view at progress 42 gives 12600 / 100 =
    // 126 px.
    canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
  }
}
