package com.brarofen.eyepetizer.ui.view.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.R;

/**
 * RelativeLayout whose children may size themselves as a share of this layout: a child with
 * layout_widthPercent="50%" gets half the available width, layout_heightPercent does the same for
 * the height. Children without them are laid out as in a plain RelativeLayout.
 */
public class PercentRelativeLayout extends RelativeLayout {

  public PercentRelativeLayout(Context context) {
    super(context);
  }

  public PercentRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Percent sizes only apply along a dimension whose size is known.
    int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
        ? -1 : View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
        ? -1 : View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    for (int i = 0; i < getChildCount(); i++) {
      ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
      if (params instanceof LayoutParams) {
        LayoutParams percentParams = (LayoutParams) params;
        if (percentParams.widthPercent >= 0 && width >= 0) {
          percentParams.width = Math.round(width * percentParams.widthPercent);
        }
        if (percentParams.heightPercent >= 0 && height >= 0) {
          percentParams.height = Math.round(height * percentParams.heightPercent);
        }
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * A percent of -1 (the default) means the child keeps its own width or height.
   */
  public static class LayoutParams extends RelativeLayout.LayoutParams {

    float widthPercent = -1;
    float heightPercent = -1;

    public LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
      widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1);
      heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1);
      a.recycle();
    }
  }
}
