/*
 * Clips ImageView's normal drawing to a rounded rectangle. The rectangle is rebuilt on every draw
 * from the current size and the two corner radii, which default to 0, giving square corners.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners; each corner is an ellipse of roundWidth by roundHeight pixels.
 * Half the width for both makes it a circle.
 */
public class RoundAngleImageView extends ImageView {

  private final Path clipPath = new Path();
  private final RectF bounds = new RectF();
  private int roundWidth;
  private int roundHeight;

  public RoundAngleImageView(Context context) {
    super(context);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setRoundWidth(int roundWidth) {
    this.roundWidth = roundWidth;
    invalidate();
  }

  public void setRoundHeight(int roundHeight) {
    this.roundHeight = roundHeight;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    bounds.set(0, 0, getWidth(), getHeight());
    // The path must be reset here, or it would gain another rectangle on every draw.
    clipPath.reset();
    clipPath.addRoundRect(bounds, roundWidth, roundHeight, Path.Direction.CW);
    // The save and restore pair keeps the clip from affecting whatever is drawn on this canvas
    // afterwards.
    canvas.save();
    canvas.clipPath(clipPath);
    // The image is drawn only after the clip is set, so its corners are cut.
    super.onDraw(canvas);
    canvas.restore();
  }
}
