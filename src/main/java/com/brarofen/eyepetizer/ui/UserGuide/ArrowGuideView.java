/*
 * Draws two outward-pointing chevrons at the left and right edges, vertically centred. showGuide
 * makes the view visible, starts an endless sideways translation and schedules endGuide.
 * showDefault runs from that timer or from a direct call; it cancels both and fades a visible view
 * out to GONE. Detaching stops both, so nothing keeps running on a removed view.
 */
package com.brarofen.eyepetizer.ui.UserGuide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Hint that the detail page can be swiped sideways: a left and a right arrow at the view's edges.
 * As a guide (first time) the arrows swing for a few seconds and then fade out; by default they
 * are not shown.
 */
public class ArrowGuideView extends View {

  private static final long GUIDE_DURATION_MS = 3000;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path arrow = new Path();
  private final int arrowSize = CommonUtils.dpToPx(12);
  private ObjectAnimator swing;
  /**
   * A single Runnable instance, so removeCallbacks can cancel exactly the one that postDelayed
   * queued.
   */
  private final Runnable endGuide = this::showDefault;

  public ArrowGuideView(Context context) {
    super(context);
    init();
  }

  public ArrowGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ArrowGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(CommonUtils.dpToPx(2));
    setVisibility(GONE);
  }

  public void showGuide() {
    // Clearing any earlier swing keeps two animators from running at once. Alpha is reset because
    // a previous fade left it at 0.
    stopSwing();
    setAlpha(1f);
    setVisibility(VISIBLE);
    // Each 600 ms cycle moves right by arrowSize and back, repeating until stopSwing cancels it.
    swing = ObjectAnimator.ofFloat(this, "translationX", 0, arrowSize, 0);
    swing.setDuration(600);
    swing.setRepeatCount(ValueAnimator.INFINITE);
    swing.start();
    postDelayed(endGuide, GUIDE_DURATION_MS);
  }

  public void showDefault() {
    removeCallbacks(endGuide);
    stopSwing();
    if (getVisibility() == VISIBLE) {
      animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
    }
  }

  private void stopSwing() {
    if (swing != null) {
      swing.cancel();
      swing = null;
      // A cancel can stop the view mid-swing, so the offset goes back to 0.
      setTranslationX(0);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float y = getHeight() / 2f;
    float margin = arrowSize;
    arrow.reset();
    // Left chevron: tip at x = margin, arms half an arrowSize to the right and one arrowSize up
    // and down. With arrowSize 36 px and height 200 its points are (54,64), (18,100), (54,136).
    arrow.moveTo(margin + arrowSize / 2f, y - arrowSize);
    arrow.lineTo(margin - arrowSize / 2f, y);
    arrow.lineTo(margin + arrowSize / 2f, y + arrowSize);
    float right = getWidth() - margin;
    arrow.moveTo(right - arrowSize / 2f, y - arrowSize);
    arrow.lineTo(right + arrowSize / 2f, y);
    arrow.lineTo(right - arrowSize / 2f, y + arrowSize);
    canvas.drawPath(arrow, paint);
  }

  @Override
  protected void onDetachedFromWindow() {
    stopSwing();
    removeCallbacks(endGuide);
    super.onDetachedFromWindow();
  }
}
