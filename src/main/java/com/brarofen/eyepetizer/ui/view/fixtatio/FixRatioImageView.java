package com.brarofen.eyepetizer.ui.view.fixtatio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Image view whose height follows its width: height = width / ratio, where the ratio is width
 * over height. It starts at 16:9 and can take a shape (rounded corners) like any
 * ShapeableImageView.
 */
public class FixRatioImageView extends ShapeableImageView {

  private float viewRatio = 16f / 9f;

  public FixRatioImageView(Context context) {
    super(context);
  }

  public FixRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A ratio of 0 or less is ignored and the view measures like a plain image view.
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
