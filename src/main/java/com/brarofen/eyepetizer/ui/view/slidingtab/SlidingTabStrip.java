package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Row of tab views inside a SlidingTabLayout. It draws a thin line along its bottom and, under the
 * selected tab, an indicator bar that slides towards the next tab while the pager is dragged.
 * Subclasses draw other indicators from the same state.
 */
public class SlidingTabStrip extends LinearLayout {

  protected int indicatorThickness;
  protected final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();
  protected SlidingTabLayout.TabColorizer customTabColorizer;
  protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Paint of the bottom line.
   */
  protected final Paint tabIndicator = new Paint();
  protected int selectedPosition;
  protected float selectionOffset;
  /**
   * The page selected before the current one; -1 until the selection has changed once.
   */
  protected int lastSelectedPosition = -1;
  private int pageIndex = -1;

  public SlidingTabStrip(Context context) {
    this(context, null);
  }

  public SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    indicatorThickness = CommonUtils.dpToPx(2);
    tabIndicator.setColor(0x1A000000);
    defaultTabColorizer.setIndicatorColors(Color.BLACK);
  }

  void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
    this.customTabColorizer = customTabColorizer;
    invalidate();
  }

  /**
   * The pager settled on a new page.
   */
  void setPageIndex(int index) {
    if (index != pageIndex) {
      lastSelectedPosition = pageIndex;
      pageIndex = index;
    }
  }

  void onViewPagerPageChanged(int position, float positionOffset) {
    onPageScrolled(position, positionOffset);
  }

  void onPageScrolled(int position, float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int height = getHeight();
    canvas.drawRect(0, height - CommonUtils.dpToPx(0.5f), getWidth(), height, tabIndicator);
    if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
      return;
    }
    SlidingTabLayout.TabColorizer colorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;
    View selected = getChildAt(selectedPosition);
    int left = selected.getLeft();
    int right = selected.getRight();
    int color = colorizer.getIndicatorColor(selectedPosition);
    if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
      int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
      if (color != nextColor) {
        color = blendColors(nextColor, color, selectionOffset);
      }
      View next = getChildAt(selectedPosition + 1);
      left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
      right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
    }
    indicatorPaint.setColor(color);
    canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
  }

  /**
   * Mixes two colours channel by channel: ratio 1 gives color1, 0 gives color2.
   */
  protected static int blendColors(int color1, int color2, float ratio) {
    float inverse = 1f - ratio;
    return Color.argb(
        (int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
        (int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
        (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
        (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
  }

  /**
   * Cycles through the given colours by tab position.
   */
  protected static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
    private int[] indicatorColors;
    private final int dividerColor = 0x1A000000;

    @Override
    public int getIndicatorColor(int position) {
      return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public int getDividerColor(int position) {
      return dividerColor;
    }

    void setIndicatorColors(int... colors) {
      indicatorColors = colors;
    }
  }
}
