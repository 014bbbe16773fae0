/*
 * Lets an AppBarLayout inside a CoordinatorLayout respond to nested scrolling from a child view.
 * onNestedPreScroll hands each pre-scroll to the standard behavior and then records the sign of
 * dy. onNestedFling later reads that flag to set the sign of the fling velocity, and it returns
 * false without passing the fling to the superclass.
 */
package com.brarofen.eyepetizer.ui.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tracks the last pre-scroll direction and flips the fling velocity sign when it disagrees with it.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

  /**
   * Rewritten on every nested pre-scroll. It is false until the first one, and also for a dy of
   * zero.
   */
  private boolean scrollingDown;

  public FlingBehavior() {
  }

  @SuppressWarnings("unused")
  public FlingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
      float velocityX, float velocityY, boolean consumed) {
    // Example: velocityY 1200 with scrollingDown false becomes -1200. A velocity of 0 matches
    // neither test and stays 0.
    if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
      velocityY = velocityY * -1;
    }

    if ((target instanceof RecyclerView) && velocityY < 0) {
      final RecyclerView recyclerView = (RecyclerView) target;
      final View firstChild = recyclerView.getChildAt(0);
      recyclerView.getChildAdapterPosition(firstChild);
    }
    return false;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
      View target, int dx, int dy, int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    // Recorded after the superclass has handled the pre-scroll, so the next fling sees the latest
    // direction.
    scrollingDown = (dy > 0);
  }
}
