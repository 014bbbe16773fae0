package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that survives a failed draw: when its bitmap has been recycled by the time it is
 * drawn, the frame is skipped instead of crashing the app.
 */
public class CatchImageView extends ImageView {

  public CatchImageView(Context context) {
    super(context);
  }

  public CatchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CatchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
    } catch (RuntimeException e) {
      // "Canvas: trying to use a recycled bitmap": nothing to draw this frame.
      e.printStackTrace();
    }
  }
}
