/*
 * Tab strip that draws the selection indicator as a short bar with rounded corners centred under
 * the selected tab's title, sliding and recolouring it while the pager scrolls between tabs.
 * Position, offset, thickness, paint and colorizers come from SlidingTabStrip; this class sets
 * sizes and draws.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class SlidingTabFooterStrip extends SlidingTabStrip {
  private int indicatorLength;

  /**
   * Gap in pixels between the strip's bottom edge and the bar's bottom; it is protected so that
   * subclasses can line up with the bar.
   */
  protected final int bottomOffset;

  public SlidingTabFooterStrip(Context context) {
    this(context, null);
  }

  public SlidingTabFooterStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Sizes are converted from dp (thickness 2, length 20, bottom offset 4), and the thickness
    // replaces any superclass default.
    indicatorThickness = (int) ManagerUtils.dpToPxFloat( 2);
    indicatorLength = (int) ManagerUtils.dpToPxFloat(20);
    bottomOffset = (int) ManagerUtils.dpToPxFloat( 4);
    defaultTabColorizer.setIndicatorColors(context.getResources().getColor(R.color.title_text_color_primary_default));
  }

  /**
   * Left edge of the title view in strip coordinates, falling back to the tab's own edge when the
   * tab has no ew_tab_title view.
   */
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
    final int height = getHeight();
    final int childCount = getChildCount();
    SlidingTabLayout.TabColorizer tabColorizer = this.customTabColorizer != null ? this.customTabColorizer : defaultTabColorizer;

    if (childCount > 0) {
      View selectedTitle = getChildAt(selectedPosition);
      int selectedLeft = getTabLeft(selectedTitle);
      int selectedRight = getTabRight(selectedTitle);
      int color = tabColorizer.getIndicatorColor(selectedPosition);

      // While the pager is partly scrolled towards the next tab, the edges are interpolated by
      // selectionOffset: offset 0.25, current left 100 and next left 300 give 0.25*300 + 0.75*100
      // = 150.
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
      // Only the centre of the span is used, so the bar keeps indicatorLength: with centre 200 and
      // length 40 px it spans 180 to 220, ending bottomOffset above the strip's bottom.
      int center = (selectedLeft + selectedRight) / 2;
      int selectedHeight = height - bottomOffset;
      canvas.drawRoundRect(center - indicatorLength / 2, selectedHeight - indicatorThickness, center + indicatorLength / 2, selectedHeight, height, height, indicatorPaint);
    }
  }

  public void setIndicatorLength(int indicatorLength) {
    this.indicatorLength = indicatorLength;
  }
}
