/*
 * Tracks a window of up to three pages of a LeftFlingPager and sets which of its layouts are
 * visible. computeRange must run first because it sets startIndex, which hideExtraViews, the
 * delayed scroll from scheduleStart and showIndicator all read. showIndicator does nothing until
 * the 50 ms delay has passed and hideExtraViews has found more than three items past startIndex.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.View;
import android.widget.Adapter;

public class LeftFlingHelper {

  private final LeftFlingPager pager;
  private boolean delayElapsed = false;
  private boolean hasMoreItems = false;
  private int startIndex = 0;

  LeftFlingHelper(LeftFlingPager recommendLeftFlingPager) {
    pager = recommendLeftFlingPager;
  }

  /**
   * Returns 0 for fewer than three items, a page greater than the count, or a negative page.
   * Otherwise it returns the last index; for example, 10 items and page 4 give 7, with startIndex
   * 4.
   */
  int computeRange(Adapter adapter, int page) {
    if (adapter.getCount() < 3 || adapter.getCount() < page || page < 0) return 0;

    if (page == 0) {
      startIndex = 0;
      return 3;
    } else {
      int endIndex = Math.min(adapter.getCount() - 1, page + 3);
      startIndex = Math.max(0, page);
      return endIndex;
    }
  }

  void hideExtraViews(Adapter adapter) {
    if (startIndex < adapter.getCount() - 3) {
      pager.queuedLayout.setVisibility(View.INVISIBLE);
      pager.nextLayout.setVisibility(View.INVISIBLE);
      pager.currentLayout.setVisibility(View.INVISIBLE);
      hasMoreItems = true;
    } else {
      hasMoreItems = false;
    }
  }

  public void scheduleStart() {
    pager.postDelayed(new Runnable() {
      @Override public void run() {
        delayElapsed = true;
        pager.scrollToPage(startIndex);
      }
    }, 50);
  }

  public void showIndicator(int page) {
    if (delayElapsed && hasMoreItems) {
      if (page == startIndex) {
        pager.previousLayout.setVisibility(View.VISIBLE);
      } else if (page == startIndex + 1) {
        pager.previousLayout.setVisibility(View.VISIBLE);
      } else if (page == startIndex + 2) {
        pager.previousLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
