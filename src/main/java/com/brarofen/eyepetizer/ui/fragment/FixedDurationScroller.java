/*
 * Scroller that ignores the duration it is asked for and runs every startScroll for 1000 ms, so
 * paging animations take a fixed time.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller
  extends Scroller
{
  /**
   * The fragment argument is accepted but not stored.
   */
  FixedDurationScroller(GravityAdvertiseFragment paramGravityAdvertiseFragment, Context paramContext, Interpolator paramInterpolator)
  {
    super(paramContext, paramInterpolator);
  }
  
  @Override
  public void startScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    super.startScroll(paramInt1, paramInt2, paramInt3, paramInt4, 1000);
  }
}
