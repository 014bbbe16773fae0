/*
 * Replaces CompoundButton's own drawing with a custom track and thumb. init removes the background
 * and button drawable, and onDraw reads isChecked on every draw. CompoundButton itself toggles the
 * state on click and calls OnCheckedChangeListener.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * On/off switch: a rounded track with a round thumb at its right end when checked, at its left
 * end when not. A tap toggles it and reports through the usual OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF track = new RectF();

  public SwitchButton(Context context) {
    super(context);
    init();
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    thumbPaint.setColor(Color.WHITE);
    // Without clickable, taps would not reach the click handling that toggles the checked state.
    setClickable(true);
    // With the background and button drawable removed, only the track and thumb drawn below
    // appear.
    setBackground(null);
    setButtonDrawable(null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Defaults to 44 by 24 dp; an exact size from the parent overrides these.
    setMeasuredDimension(resolveSize(CommonUtils.dpToPx(44), widthMeasureSpec),
        resolveSize(CommonUtils.dpToPx(24), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // super.onDraw is not called, so any text set on the button is not drawn. A radius of half the
    // height gives a pill-shaped track.
    float radius = getHeight() / 2f;
    track.set(0, 0, getWidth(), getHeight());
    trackPaint.setColor(isChecked() ? getResources().getColor(R.color.main_color_secondary) : 0xFFCCCCCC);
    canvas.drawRoundRect(track, radius, radius, trackPaint);
    // The thumb centre sits one radius from the end, and its radius is 2 dp smaller, leaving a
    // ring of track colour around it.
    float thumbX = isChecked() ? getWidth() - radius : radius;
    canvas.drawCircle(thumbX, radius, radius - CommonUtils.dpToPx(2), thumbPaint);
  }
}
