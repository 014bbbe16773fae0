/*
 * Draws one filled circle per adapter item of the attached pager, left to right and centred in the
 * view, with the current position in a different colour. The pager's page-change callback only
 * invalidates. onDraw asks the pager for its current position and item count on each draw, so the
 * indicator keeps no page state of its own. With no pager or no adapter it measures zero wide and
 * draws nothing.
 */
package com.brarofen.eyepetizer.ui.recyclerviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Row of dots, one per page of a RecyclerViewPager, with the current page's dot in the selected
 * colour. It follows the pager's page changes once attached with setRecycleViewPager.
 */
public class RecycleViewPagerIndicator extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int radius = CommonUtils.dpToPx(3);
  private final int gap = CommonUtils.dpToPx(6);
  private int selectedColor;
  /**
   * Light grey for the dots that are not highlighted; selectedColor is read from resources in init
   * instead.
   */
  private int normalColor = Color.parseColor("#D8D8D8");
  private boolean colorSwap;
  private RecyclerViewPager pager;

  /**
   * One listener instance is kept for the view's whole life, so the exact object that was added
   * can be removed again.
   */
  private final RecyclerViewPager.OnPageChangedListener pageChangedListener =
      (oldPosition, newPosition) -> invalidate();

  public RecycleViewPagerIndicator(Context context) {
    super(context);
    init();
  }

  public RecycleViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RecycleViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    selectedColor = getResources().getColor(R.color.red_ED2136);
  }

  /**
   * Follows the given pager instead of any earlier one.
   */
  public void setRecycleViewPager(RecyclerViewPager pager) {
    // Detaching from the old pager first stops its page changes from redrawing this view.
    if (this.pager != null) {
      this.pager.removeOnPageChangedListener(pageChangedListener);
    }
    this.pager = pager;
    if (pager != null) {
      pager.addOnPageChangedListener(pageChangedListener);
    }
    // The new pager may have a different page count, so the width is measured again.
    requestLayout();
    invalidate();
  }

  /**
   * True draws the current dot in the normal colour and the others in the selected colour.
   */
  public void setColorSwap(boolean colorSwap) {
    this.colorSwap = colorSwap;
    invalidate();
  }

  private int getPageCount() {
    if (pager == null || pager.getAdapter() == null) {
      return 0;
    }
    return pager.getAdapter().getItemCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = getPageCount();
    // With radius 9 px and gap 18 px, 3 pages need 3*18 + 2*18 = 90 px. The height is one dot's
    // diameter plus padding, even with no pages.
    int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * gap;
    setMeasuredDimension(
        resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = getPageCount();
    if (count == 0) {
      return;
    }
    int current = pager.getCurrentPosition();
    int totalWidth = count * radius * 2 + (count - 1) * gap;
    // Starts at the first dot's centre: half the leftover width plus one radius. With width 150
    // and total 90, x begins at 30 + 9 = 39.
    float x = (getWidth() - totalWidth) / 2f + radius;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      boolean selected = i == current;
      // Acts as an XOR. With colorSwap false the current dot gets selectedColor; with it true the
      // current dot gets normalColor and every other dot gets selectedColor.
      paint.setColor(selected != colorSwap ? selectedColor : normalColor);
      canvas.drawCircle(x, y, radius, paint);
      x += radius * 2 + gap;
    }
  }
}
