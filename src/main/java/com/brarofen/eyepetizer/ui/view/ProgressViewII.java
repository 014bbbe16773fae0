/*
 * Stores max and progress set from outside and redraws on each change. onDraw paints the
 * full-width track first, then reuses the same rectangle, shortened, for the white fill on top.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Story-style progress segment: a rounded translucent track filled in white up to progress / max.
 */
public class ProgressViewII extends View {

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private int max = 100;
  private int progress;

  public ProgressViewII(Context context) {
    super(context);
    init();
  }

  public ProgressViewII(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ProgressViewII(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    trackPaint.setColor(0x66FFFFFF);
    progressPaint.setColor(Color.WHITE);
  }

  public int getMax() {
    return max;
  }

  /**
   * A max of 0 or less draws an empty track.
   */
  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A radius of half the height makes both ends fully semicircular.
    float radius = getHeight() / 2f;
    rect.set(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(rect, radius, radius, trackPaint);
    // Zero or negative progress skips the fill rather than drawing a zero-width shape.
    if (max > 0 && progress > 0) {
      // Only the right edge changes from the track's rectangle, and progress above max is capped
      // at full width. For example, width 200 with progress 25 of 100 gives right = 50.
      rect.right = getWidth() * Math.min(progress, max) / (float) max;
      canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
  }
}
