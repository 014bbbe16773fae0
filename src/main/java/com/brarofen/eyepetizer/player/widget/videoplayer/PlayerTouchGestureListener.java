/*
 * Turns raw touch events into gesture callbacks that subclasses implement. A one-finger gesture
 * becomes a tap, a double tap, or a vertical or horizontal scroll, and a three-finger gesture
 * becomes a clamped zoom factor. State carried between events holds the down point, the locked
 * scroll axis, the time of the last lift and the running scale. A single tap is reported only
 * after the double-tap timeout passes with no second tap, through a runnable posted on the touched
 * view.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * 识别单击、双击、横向/纵向滑动以及三指缩放手势。
 */
public abstract class PlayerTouchGestureListener implements View.OnTouchListener {
  /**
   * The constructor sets both scales to 1, and three-finger moves keep currentScale between
   * baseScale and four times baseScale.
   */
  private float currentScale = 0;
  private float baseScale = 1;
  /**
   * ACTION_OUTSIDE marks a one-finger gesture; once a second finger lands, ACTION_POINTER_DOWN is
   * stored and stays until the next ACTION_DOWN, so scrolling and lift handling are off for the
   * rest of that gesture.
   */
  private int touchState = MotionEvent.ACTION_OUTSIDE;
  private int zoomMode;
  private static final int NONE = 1;
  private static final int ZOOM = 2;
  private static final int ZOOM_OUT = 3;
  /**
   * Span from the previous three-finger event, so each move scales by the ratio since the last
   * move, not since the fingers landed.
   */
  double pinchDistance;

  private boolean isVerticalSeek;
  private boolean isHorizontalSeek;

  private  final float touchSlop = ViewConfiguration.get(EyepetizerApplication.getInstance()).getScaledTouchSlop();
  private long lastTapTime;
  private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
  private float downX;
  private float downY;
  float scrollDeltaX;
  float scrollDeltaY;

  private boolean isDoubleTap;

  public PlayerTouchGestureListener() {
    currentScale = baseScale = 1;
    zoomMode = NONE;
  }

  private Runnable singleTapRunnable = new Runnable() {
    @Override
    public void run() {
      onSingleTapConfirmed();
    }
  };

  protected abstract void onSingleTapConfirmed();

  protected abstract void onHorizontalScroll(float f, float x);

  protected abstract void onHorizontalScrollEnd(float f);

  protected abstract void onVerticalScroll(float f, float offsetX);

  protected abstract void onScale(float f);

  protected abstract void onDoubleTap();

  // 三个触点两两之间距离之和
  private double computeSpan(MotionEvent event) {
    // Reads pointer indices 0 to 2, so both callers run it only when exactly three pointers are
    // down.
    float dx = Math.abs(event.getX(0) - event.getX(1));
    float dy = Math.abs(event.getY(0) - event.getY(1));
    double distance1 = Math.sqrt(dx * dx + dy * dy);

    dx = Math.abs(event.getX(0) - event.getX(2));
    dy = Math.abs(event.getY(0) - event.getY(2));
    double distance2 = Math.sqrt(dx * dx + dy * dy);

    dx = Math.abs(event.getX(1) - event.getX(2));
    dy = Math.abs(event.getY(1) - event.getY(2));
    double distance3 = Math.sqrt(dx * dx + dy * dy);

    return distance1 + distance2 + distance3;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchState = MotionEvent.ACTION_OUTSIDE;
        downX = event.getX();
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_POINTER_DOWN:
        touchState = MotionEvent.ACTION_POINTER_DOWN;
        if (event.getPointerCount() == 3) {
          pinchDistance = computeSpan(event);
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() == 3) {
          double span = computeSpan(event);
          if (span > pinchDistance) {
            zoomMode = ZOOM;
          } else {
            zoomMode = ZOOM_OUT;
          }
          if ((zoomMode == ZOOM && currentScale < baseScale * 4)
              || (zoomMode == ZOOM_OUT && currentScale > baseScale)) {
            // For example, scale 1.0 with spans 300 then 360 gives 1.2, while scale 3.5 with a
            // ratio of 1.5 gives 5.25 and is clamped to 4.
            float scale = (float) (span / pinchDistance);
            currentScale *= scale;
            if (currentScale > baseScale * 4) {
              currentScale = baseScale * 4;
            } else if (currentScale < baseScale) {
              currentScale = baseScale;
            }
            onScale(currentScale);
          }
          pinchDistance = span;
          break;
        }

        // Single-finger scrolling applies only while no second finger has landed in this gesture.
        if (event.getPointerCount() == 1 && touchState == MotionEvent.ACTION_OUTSIDE) {
          // 排除操作误差：
          scrollDeltaX = event.getX() - downX;
          scrollDeltaY = event.getY() - downY;
          if (!isVerticalSeek && !isHorizontalSeek && Math.abs(scrollDeltaX * scrollDeltaX + scrollDeltaY * scrollDeltaY) < touchSlop) {
            break;
          }
          // An axis locks on the dominant direction past 50 px vertically or 30 px horizontally,
          // and each check excludes the other axis, so the first lock holds until the lift.
          if (!isHorizontalSeek && Math.abs(scrollDeltaX) < Math.abs(scrollDeltaY) && Math.abs(scrollDeltaY) > 50) {
            isVerticalSeek = true;
          }
          if (!isVerticalSeek && Math.abs(scrollDeltaX) > Math.abs(scrollDeltaY) && Math.abs(scrollDeltaX) > 30) {
            isHorizontalSeek = true;
          }
          if (isVerticalSeek) {
            if (Math.abs(scrollDeltaY) > 50) {// 每50像素上下有效滑动
              // Moving the anchor makes each vertical callback carry the step since the last
              // report, e.g. drags to +60 then +115 report 60 and then 55.
              downY = event.getY();
              onVerticalScroll(scrollDeltaY, downX);
            }
            break;
          } else if (isHorizontalSeek) {
            if (Math.abs(scrollDeltaX) > 30) { // 每30像素左右有效滑动
              // downX never moves, so horizontal callbacks carry the total offset from the down
              // point.
              onHorizontalScroll(scrollDeltaX, downX);
            }
            break;
          }
          break;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (touchState == MotionEvent.ACTION_OUTSIDE) {
          // 监听横向滑动结束事件
          scrollDeltaX = event.getX() - downX;
          if (isHorizontalSeek) {
            onHorizontalScrollEnd(scrollDeltaX);
          }

          // 双击判断
          long now = System.currentTimeMillis();
          // With a 300 ms timeout, for example, lifts at 0 and 200 ms without scrolling cancel the
          // pending single tap and give one double tap; lastTapTime is stamped after every lift,
          // including after a scroll.
          if ((now - lastTapTime) < DOUBLE_TAP_TIMEOUT && !isHorizontalSeek && !isVerticalSeek) {
            isDoubleTap = true;
            view.removeCallbacks(singleTapRunnable);
            onDoubleTap();
          }
          if (!isHorizontalSeek && !isVerticalSeek && !isDoubleTap) {
            // A plain tap waits one timeout before onSingleTapConfirmed, so a second tap can still
            // cancel it.
            view.postDelayed(singleTapRunnable, DOUBLE_TAP_TIMEOUT);
          }
          isHorizontalSeek = false;
          isVerticalSeek = false;
          lastTapTime = System.currentTimeMillis();
          isDoubleTap = false;
        }
        break;
      default:
        break;
    }
    return true;
  }
}
