/*
 * Shows one dot per adapter page of the attached ViewPager and redraws when the selected page
 * changes. With no pager or no adapter the count is zero, so the view measures to its padding and
 * draws nothing. Measuring and drawing use the same row-width formula, and drawing centres the row
 * in the view's full width.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Row of small circles, one per page of a ViewPager; the current page's circle is filled white,
 * the others translucent. It follows the pager's page changes.
 */
public class CircleIndicator extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int radius = CommonUtils.dpToPx(3);
  private final int gap = CommonUtils.dpToPx(6);
  private ViewPager viewPager;

  /**
   * Redraws only when a page is selected, so the filled dot jumps at selection and does not move
   * during a swipe.
   */
  private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      invalidate();
    }
  };

  public CircleIndicator(Context context) {
    super(context);
  }

  public CircleIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Follows this pager instead of any earlier one; the pager should have its adapter already.
   */
  public void setViewPager(ViewPager viewPager) {
    // Detaches from the old pager first, so its page changes no longer redraw this view.
    if (this.viewPager != null) {
      this.viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    this.viewPager = viewPager;
    if (viewPager != null) {
      viewPager.addOnPageChangeListener(pageChangeListener);
    }
    // The new pager's page count, and with it the measured width, may differ.
    requestLayout();
    invalidate();
  }

  private int getPageCount() {
    return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = getPageCount();
    // Width is count diameters plus count-1 gaps; for example, 3 pages with radius 3dp and gap 6dp
    // give 3*6 + 2*6 = 30dp.
    int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * gap;
    setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = getPageCount();
    if (count == 0) {
      return;
    }
    int current = viewPager.getCurrentItem();
    // This is the centre of the first dot: the margin left on each side of the row, plus one
    // radius.
    float x = (getWidth() - (count * radius * 2 + (count - 1) * gap)) / 2f + radius;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
      canvas.drawCircle(x, y, radius, paint);
      // Each step moves one diameter plus one gap to the next dot's centre.
      x += radius * 2 + gap;
    }
  }
}
