/*
 * Footer strip that also draws a small filled dot under each tab whose flag is set, centred on the
 * indicator bar's vertical middle.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.common.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class SlidingTabFooterWithPointStrip extends SlidingTabFooterStrip {
  /**
   * Flags per tab index, with 0 to 3 pre-filled as false; hasPoint needs an entry for the index it
   * is asked about.
   */
  private Map<Integer, Boolean> pointStates = new HashMap<>();
  private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int pointRadius;

  public SlidingTabFooterWithPointStrip(Context context) {
    this(context, null);
  }

  public SlidingTabFooterWithPointStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    pointPaint.setColor(Color.parseColor("#4687D7"));
    pointRadius = DensityUtil.dip2px(getContext(), 2.5f);
    pointStates.put(0, false);
    pointStates.put(1, false);
    pointStates.put(2, false);
    pointStates.put(3, false);
  }

  public boolean hasPoint(int idx) {
    return pointStates.get(idx);
  }

  public void setPointVisible(int idx, boolean visible) {
    // Invalidates so that the dot appears or disappears on the next draw.
    pointStates.put(idx, visible);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Super draws the indicator first, so the dots are painted over it.
    super.onDraw(canvas);

    for (Map.Entry<Integer, Boolean> e : pointStates.entrySet()) {
      if (e.getValue()) {
        View view = getChildAt(e.getKey());
        // getChildAt returns null for an index beyond the tabs, so a flag without a tab draws
        // nothing.
        if (view != null) {
          int left = view.getLeft();
          int width = view.getWidth();
          canvas.drawCircle(left + width /2, getHeight() - bottomOffset - indicatorThickness/2, pointRadius, pointPaint);
        }
      }
    }
  }
}
