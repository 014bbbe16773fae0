package com.brarofen.eyepetizer.ui.view.fixtatio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height follows its width: height = width / ratio. The ratio is width over
 * height, so 16:9 content has a ratio of 1.78. It starts at 16:9.
 */
public class FixRatioRelativeLayout extends RelativeLayout {

  private float viewRatio = 16f / 9f;

  public FixRatioRelativeLayout(Context context) {
    super(context);
  }

  public FixRatioRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A ratio of 0 or less is ignored and the layout measures like a plain RelativeLayout.
   */
  public void setViewRatio(float viewRatio) {
    this.viewRatio = viewRatio;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    if (viewRatio > 0 && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
      int height = Math.round(width / viewRatio);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
