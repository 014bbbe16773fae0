/*
 * Estimates what percentage of a view's height is visible on screen from its local visible
 * rectangle; a null, non-visible or zero-height view counts as 0.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {

  public static int getVisiblePercent(View view) {
    Rect anchorRect = new Rect();
    int height = (view != null && view.getVisibility() == View.VISIBLE) ? view.getHeight() : 0;
    if (height == 0) {
      return 0;
    }
    if (view.getLocalVisibleRect(anchorRect)) {
      // Example: with height 200, a visible top of 50 gives (200-50)*100/200 = 75, and a top of 0
      // with a bottom of 120 gives 60; a rectangle covering the full height gives 100.
      boolean top = anchorRect.top > 0;
      boolean bottom = anchorRect.bottom > 0 && anchorRect.bottom < height;
      if (top)
        return (height - anchorRect.top) * 100 / height;
      if(bottom)
        return anchorRect.bottom * 100 / height;
      else
        return 100;
    }
    return 0;
  }

}
