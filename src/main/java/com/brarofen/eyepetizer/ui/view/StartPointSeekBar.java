/*
 * Holds a double value clamped to the range. setProgress and touches both store it, then map it to
 * a pixel x through valueToX; xToValue does the reverse for touches. Both mappings use the track
 * between thumbRadius from each edge. Only touches call onValueChanged, while both paths call
 * updateValueLabelPosition.
 */
package com.brarofen.eyepetizer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Seek bar over -100 to 100 whose fill starts at 0 in the middle and runs to the thumb, left for
 * negative values, right for positive ones. Dragging reports the value and the thumb's centre x
 * (for a label above it).
 */
public class StartPointSeekBar extends View {

  public interface OnValueChangeListener {
    void onValueChanged(StartPointSeekBar seekBar, double value);

    void updateValueLabelPosition(float thumbCenterX);
  }

  /**
   * These bounds drive both the clamp and the pixel mapping.
   */
  private static final double MIN_VALUE = -100;
  private static final double MAX_VALUE = 100;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The thumb radius also insets the track ends, so the thumb circle fits whole at both extremes.
   */
  private final float thumbRadius = CommonUtils.dpToPx(8);
  private double value;
  private OnValueChangeListener listener;

  public StartPointSeekBar(Context context) {
    super(context);
    init();
  }

  public StartPointSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    trackPaint.setColor(0xFFDDDDDD);
    trackPaint.setStrokeWidth(CommonUtils.dpToPx(2));
    fillPaint.setColor(getResources().getColor(R.color.main_color_secondary));
    fillPaint.setStrokeWidth(CommonUtils.dpToPx(2));
    thumbPaint.setColor(Color.WHITE);
    thumbPaint.setShadowLayer(CommonUtils.dpToPx(2), 0, 0, 0x44000000);
  }

  public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Moves the thumb without reporting a value change (the label still follows); values are
   * clamped to -100..100.
   */
  public void setProgress(double value) {
    this.value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    invalidate();
    if (listener != null) {
      listener.updateValueLabelPosition(valueToX(this.value));
    }
  }

  private float valueToX(double value) {
    // For example, width 216 with radius 8 gives usable 200. Value 0 maps to 8 + 0.5 × 200 = 108,
    // the centre, and -100 maps to 8.
    float usable = getWidth() - 2 * thumbRadius;
    return (float) (thumbRadius + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * usable);
  }

  private double xToValue(float x) {
    float usable = getWidth() - 2 * thumbRadius;
    // Zero or negative usable width, as before layout or in a very narrow view, returns 0 instead
    // of dividing by it.
    if (usable <= 0) {
      return 0;
    }
    // The clamp pins a drag past either end at -100 or 100. With the widths above, x = 58 gives
    // fraction 0.25 and value -50.
    double fraction = Math.max(0, Math.min(1, (x - thumbRadius) / usable));
    return MIN_VALUE + fraction * (MAX_VALUE - MIN_VALUE);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width comes from the parent's spec. Height asks for the thumb diameter plus vertical
    // padding, which resolveSize lets the parent limit.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float y = getHeight() / 2f;
    canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
    // The fill runs between the zero point and the thumb; min and max let it grow left or right.
    float start = valueToX(0);
    float thumbX = valueToX(value);
    canvas.drawLine(Math.min(start, thumbX), y, Math.max(start, thumbX), y, fillPaint);
    canvas.drawCircle(thumbX, y, thumbRadius, thumbPaint);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Stops a scrolling parent from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // fall through: a touch moves the thumb at once
      case MotionEvent.ACTION_MOVE:
        value = xToValue(event.getX());
        invalidate();
        if (listener != null) {
          listener.onValueChanged(this, value);
          listener.updateValueLabelPosition(valueToX(value));
        }
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Gives the parent back its interception once the finger lifts or the gesture is
        // cancelled.
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
