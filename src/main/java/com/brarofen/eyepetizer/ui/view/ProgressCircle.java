/*
 * Draws a ring progress indicator entirely in onDraw. The setters only store progress or maximum
 * and call invalidate. Each redraw rebuilds the square arc bounds from the current view size, so
 * the ring follows any resize without extra callbacks.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Circular progress: a grey ring with an arc from twelve o'clock sweeping clockwise over
 * progress / maxProgress of the circle, and the percentage in the middle.
 */
public class ProgressCircle extends View {

  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcBounds = new RectF();
  private int maxProgress = 100;
  private int progress;

  public ProgressCircle(Context context) {
    super(context);
    init();
  }

  public ProgressCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    float stroke = CommonUtils.dpToPx(3);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(stroke);
    ringPaint.setColor(0x33FFFFFF);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(stroke);
    arcPaint.setColor(Color.WHITE);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(CommonUtils.dpToPx(12));
  }

  public void setMaxProgress(int maxProgress) {
    this.maxProgress = maxProgress;
    invalidate();
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The stroke is centred on the oval's edge, so the bounds are pulled in by half its width to
    // keep the outer half inside the view. For example, a 6 px stroke gives an inset of 3 px.
    float inset = ringPaint.getStrokeWidth() / 2;
    // Using the smaller side keeps the ring round and centres it along the longer side. A 200 by
    // 100 view gives size 100, and the oval's left edge is at 50 plus the inset.
    float size = Math.min(getWidth(), getHeight());
    arcBounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
        (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
    canvas.drawOval(arcBounds, ringPaint);
    // The maxProgress check avoids dividing by zero, and min caps the arc at a full circle. For
    // example, progress 30 of 120 gives 0.25, a 90-degree sweep and "25%".
    float fraction = maxProgress > 0 ? Math.min(progress, maxProgress) / (float) maxProgress : 0;
    // Angle 0 is three o'clock and angles grow clockwise, so -90 starts the arc at twelve o'clock.
    canvas.drawArc(arcBounds, -90, 360 * fraction, false, arcPaint);
    // Ascent is negative and descent positive. Subtracting half their sum from the centre puts the
    // baseline so the glyphs sit vertically centred.
    float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
    canvas.drawText(Math.round(fraction * 100) + "%", getWidth() / 2f, baseline, textPaint);
  }
}
