package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.ui.view.Scroller;

/**
 * Drags and settles the cards of a LeftFlingPager. A horizontal drag is taken once it passes the
 * touch slop; its direction is the drag state (1 forward, the finger moving left; 2 backward), and
 * the callback picks the card to move for it. The card then follows the finger freely. Settling
 * slides a card to a place with the Scroller, advanced by continueSettling from computeScroll.
 */
public class DragHelper {

  public static final int STATE_IDLE = 0;
  public static final int STATE_DRAGGING = 1;
  public static final int STATE_SETTLING = 2;

  /**
   * How long one page of settling takes, in milliseconds.
   */
  private static final int SETTLE_PAGE_DURATION = 300;

  /**
   * Picks the card to drag and hears where it moves.
   */
  public abstract static class DragHelperCallback {
    public abstract View tryCaptureView(int pointerId, int activePointerId);

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    }
  }

  private final ViewGroup parent;
  private final DragHelperCallback callback;
  private final Scroller settler;
  private final int touchSlop;
  private int viewDragState = STATE_IDLE;
  private int dragState;
  private View capturedView;
  private int activePointerId = -1;
  private float initialX;
  private float initialY;
  private float lastX;
  private float lastY;

  private DragHelper(ViewGroup parent, float sensitivity, DragHelperCallback callback) {
    this.parent = parent;
    this.callback = callback;
    settler = new Scroller(parent.getContext());
    // A higher sensitivity takes the drag sooner, e.g. 2 halves the slop.
    touchSlop = (int) (ViewConfiguration.get(parent.getContext()).getScaledTouchSlop() / sensitivity);
  }

  public static DragHelper create(ViewGroup parent, float sensitivity, DragHelperCallback callback) {
    return new DragHelper(parent, sensitivity, callback);
  }

  public Scroller getSettler() {
    return settler;
  }

  public int getViewDragState() {
    return viewDragState;
  }

  /**
   * 1 while dragging forward, 2 while dragging backward, 0 otherwise.
   */
  public int getDragState() {
    return dragState;
  }

  public boolean shouldInterceptTouchEvent(MotionEvent ev) {
    handleTouch(ev, false);
    return viewDragState == STATE_DRAGGING;
  }

  public void processTouchEvent(MotionEvent ev) {
    handleTouch(ev, true);
  }

  private void handleTouch(MotionEvent ev, boolean move) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = ev.getPointerId(0);
        initialX = lastX = ev.getX();
        initialY = lastY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE: {
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
          break;
        }
        float x = ev.getX(index);
        float y = ev.getY(index);
        if (viewDragState != STATE_DRAGGING) {
          float dx = x - initialX;
          if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - initialY)) {
            dragState = dx < 0 ? 1 : 2;
            capturedView = callback.tryCaptureView(ev.getPointerId(index), activePointerId);
            if (capturedView != null) {
              viewDragState = STATE_DRAGGING;
            } else {
              dragState = 0;
            }
          }
        } else if (move) {
          moveCaptured(Math.round(x - lastX), Math.round(y - lastY));
        }
        lastX = x;
        lastY = y;
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (viewDragState == STATE_DRAGGING) {
          viewDragState = STATE_IDLE;
        }
        dragState = 0;
        activePointerId = -1;
        break;
      default:
        break;
    }
  }

  private void moveCaptured(int dx, int dy) {
    if (capturedView == null || (dx == 0 && dy == 0)) {
      return;
    }
    capturedView.offsetLeftAndRight(dx);
    capturedView.offsetTopAndBottom(dy);
    callback.onViewPositionChanged(capturedView, capturedView.getLeft(), capturedView.getTop(), dx, dy);
  }

  /**
   * Slides the view to the place over pages times the time of one page. Returns false when it is
   * already there.
   */
  public boolean startSettle(View view, int finalLeft, int finalTop, int pages) {
    capturedView = view;
    int dx = finalLeft - view.getLeft();
    int dy = finalTop - view.getTop();
    if (dx == 0 && dy == 0) {
      settler.abortAnimation();
      viewDragState = STATE_IDLE;
      return false;
    }
    settler.startScroll(view.getLeft(), view.getTop(), dx, dy, SETTLE_PAGE_DURATION * Math.max(1, pages));
    viewDragState = STATE_SETTLING;
    return true;
  }

  public boolean smoothSlideTo(View view, int finalLeft, int finalTop) {
    return startSettle(view, finalLeft, finalTop, 1);
  }

  /**
   * Moves the settling view one step; true while the settle goes on. deferCallbacks is kept for the
   * callers: the position callback runs at once either way.
   */
  public boolean continueSettling(boolean deferCallbacks) {
    if (viewDragState != STATE_SETTLING || capturedView == null) {
      return false;
    }
    boolean running = settler.computeScrollOffset();
    moveCaptured(settler.getCurrX() - capturedView.getLeft(), settler.getCurrY() - capturedView.getTop());
    if (!running) {
      viewDragState = STATE_IDLE;
      parent.invalidate();
    }
    return running;
  }

  /**
   * Stops a settle where it is headed: the view jumps to the end place.
   */
  public void abort() {
    if (viewDragState == STATE_SETTLING && capturedView != null) {
      settler.abortAnimation();
      moveCaptured(settler.getFinalX() - capturedView.getLeft(), settler.getFinalY() - capturedView.getTop());
    }
    viewDragState = STATE_IDLE;
    dragState = 0;
  }
}
