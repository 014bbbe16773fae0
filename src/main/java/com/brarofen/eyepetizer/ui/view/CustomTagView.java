/*
 * Wrapping layout done in two passes over the same rule. onMeasure measures each visible child and
 * sums row heights and the widest row. onLayout walks the children again with the laid-out width
 * and places them at the same positions. GONE children are skipped in both passes, and padding
 * surrounds the whole block.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Holds tag chips in rows: children are placed left to right and wrap to a new row when the next
 * one does not fit, with a small gap between chips and between rows.
 */
public class CustomTagView extends ViewGroup {

  private final int gap = CommonUtils.dpToPx(8);

  public CustomTagView(Context context) {
    super(context);
  }

  public CustomTagView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomTagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // An unspecified width means no limit, so every chip stays on a single row.
    int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int rowHeight = 0;
    int widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int width = child.getMeasuredWidth();
      // The x > 0 check keeps a chip wider than the row on its own row instead of wrapping before
      // it forever. With maxWidth 100, gap 8 and widths 40, 40, 30: x goes 48, then 96, and then
      // 96 + 30 > 100 wraps the third chip.
      if (x > 0 && x + width > maxWidth) {
        x = 0;
        y += rowHeight + gap;
        rowHeight = 0;
      }
      x += width + gap;
      // Subtracting the trailing gap gives the row's true right edge.
      widest = Math.max(widest, x - gap);
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    // y covers every finished row with its gap; the last row adds its own height.
    int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Uses the actual laid-out width so rows break where this view really ends.
    int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int width = child.getMeasuredWidth();
      if (x > 0 && x + width > maxWidth) {
        x = 0;
        y += rowHeight + gap;
        rowHeight = 0;
      }
      child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + width,
          getPaddingTop() + y + child.getMeasuredHeight());
      x += width + gap;
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
  }
}
