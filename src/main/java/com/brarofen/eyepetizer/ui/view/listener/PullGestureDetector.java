/*
 * Touch listener that classifies a finished drag as a left, right or up swipe and reports it to a
 * PullListener. Down records the start point and clears two flags. Move sets a flag once motion on
 * that axis passes the touch slop. Up or cancel compares the total travel with a fixed minimum
 * distance. Every path returns false, so the touch is never consumed.
 */
package com.brarofen.eyepetizer.ui.view.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brarofen.eyepetizer.manager.ManagerUtils;

public class PullGestureDetector implements View.OnTouchListener {
  private static final float SWIPE_THRESHOLD = ManagerUtils.dpToPxFloat(50);
  private final float swipeMinDistance = SWIPE_THRESHOLD;
  private float downX;
  private float downY;
  /**
   * System distance a touch must travel before it counts as a drag.
   */
  private float touchSlop;
  private PullListener listener;
  private boolean horizontalSwiping;
  private boolean verticalSwiping;

  public PullGestureDetector(Context context) {
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setListener(PullListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
    case MotionEvent.ACTION_DOWN:
      downX = motionEvent.getX();
      downY = motionEvent.getY();
      verticalSwiping = false;
      horizontalSwiping = false;
      break;
    case MotionEvent.ACTION_MOVE:
      float dX = motionEvent.getX() - downX;
      float dY = motionEvent.getY() - downY;
      if (Math.abs(dX) > touchSlop) {
        horizontalSwiping = true;
      }
      if (Math.abs(dY) > touchSlop) {
        verticalSwiping = true;
      }
      return false;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      dX = motionEvent.getX() - downX;
      dY = motionEvent.getY() - downY;

      // Horizontal wins unless vertical travel is larger. For example, dX -120 and dY 30 with a
      // 100 px minimum report a left swipe and return.
      if (horizontalSwiping && Math.abs(dX) >= Math.abs(dY)) {
        if (dX < -swipeMinDistance) {
          if (listener != null) {
            listener.onSwipeLeft();
          }
          return false;
        } else if (dX > swipeMinDistance) {
          if (listener != null) {
            listener.onSwipeRight();
          }
          return false;
        }
      }
      // Reached when no horizontal swipe was reported.
      if (verticalSwiping && Math.abs(dY) >= Math.abs(dX)) {
        if (dY < -swipeMinDistance) {
          if (listener != null) {
            listener.onSwipeUp();
          }
        } else if (dY > swipeMinDistance) {
          if (listener == null) {
          }
        }
      }
      break;
    }
    return false;
  }

  public abstract static class PullListener {
    protected abstract void onSwipeLeft();

    protected abstract void onSwipeUp();

    protected void onSwipeRight() {
    }
  }
}
