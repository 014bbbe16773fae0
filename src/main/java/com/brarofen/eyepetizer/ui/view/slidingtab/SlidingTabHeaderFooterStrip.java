/*
 * Tab strip that draws the selection indicator as two bars spanning the selected tab's title, one
 * along its bottom edge and one along its top, sliding and blending colour while the pager scrolls
 * between tabs.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.R;

public class SlidingTabHeaderFooterStrip extends SlidingTabStrip {

  public SlidingTabHeaderFooterStrip(Context context) {
    this(context, null);
  }

  public SlidingTabHeaderFooterStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Thickness is 2 raw pixels here, not converted from dp.
    indicatorThickness = 2;
    defaultTabColorizer.setIndicatorColors(context.getResources().getColor(R.color.red));
  }

  private int getTabLeft(View v) {
    View textView = v.findViewById(R.id.ew_tab_title);
    if (textView == null) {
      return v.getLeft();
    } else {
      return v.getLeft() + textView.getLeft();
    }
  }

  private int getTabRight(View v) {
    View textView = v.findViewById(R.id.ew_tab_title);
    if (textView == null) {
      return v.getRight();
    } else {
      return v.getLeft() + textView.getRight();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int height = getHeight();
    final int childCount = getChildCount();
    SlidingTabLayout.TabColorizer tabColorizer = this.customTabColorizer != null ? this.customTabColorizer : defaultTabColorizer;

    if (childCount > 0) {
      View selectedTitle = getChildAt(selectedPosition);
      int selectedLeft = getTabLeft(selectedTitle);
      int selectedRight = getTabRight(selectedTitle);
      int color = tabColorizer.getIndicatorColor(selectedPosition);

      // Edges and colour are interpolated towards the next tab by selectionOffset; on the last tab
      // there is no next one, so nothing moves.
      if (selectionOffset > 0.0F && selectedPosition < getChildCount() - 1) {
        int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
        if (color != nextColor) {
          color = blendColors(nextColor, color, selectionOffset);
        }

        View nextTitle = getChildAt(selectedPosition + 1);
        selectedLeft = (int) (selectionOffset * getTabLeft(nextTitle) + (1.0F - selectionOffset) * selectedLeft);
        selectedRight = (int) (selectionOffset * getTabRight(nextTitle) + (1.0F - selectionOffset) * selectedRight);
      }

      indicatorPaint.setColor(color);
      // The lower bar's bottom is the title's top plus its measured height; without a title view
      // it sits on the strip's bottom edge.
      View indicator = selectedTitle.findViewById(R.id.ew_tab_title);
      if (indicator != null) {
        height = indicator.getMeasuredHeight() + indicator.getTop();
      }
      canvas.drawRect(selectedLeft, height - indicatorThickness, selectedRight, height, indicatorPaint);

      // The upper bar ends at the title's top and is drawn only when that top is above zero, so a
      // missing title, or one flush with the top, gets no upper bar.
      int topHeight = -1;
      View top = selectedTitle.findViewById(R.id.ew_tab_title);
      if (top != null) {
        topHeight = top.getTop();
      }
      if (topHeight > 0) {
        canvas.drawRect(selectedLeft, topHeight - indicatorThickness, selectedRight, topHeight, indicatorPaint);
      }
    }
  }
}
