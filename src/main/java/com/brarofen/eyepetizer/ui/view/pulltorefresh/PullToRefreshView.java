package com.brarofen.eyepetizer.ui.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Pull-to-refresh container for one scrolling child (the content). When the content is at its
 * top, pulling down moves it down at half the finger's speed and uncovers the loading picture
 * above it. Let go after pulling the full drag distance and the view refreshes: the content
 * stays lowered, the picture turns and the OnRefreshListener is asked to reload; let go earlier
 * and the content slides back. setRefreshing(false) ends a refresh.
 */
public class PullToRefreshView extends ViewGroup {

  public interface OnRefreshListener {
    void onRefresh();
  }

  private static final float DRAG_RATE = 0.5f;
  private static final long ANIMATION_DURATION = 300;

  private final int totalDragDistance;
  private final int touchSlop;
  private final ImageView refreshImageView;
  private final PullToRefreshLoadingDrawable refreshDrawable;
  private View target;
  private int currentOffsetTop;
  private boolean refreshing;
  private boolean beingDragged;
  private float initialMotionY;
  private int activePointerId = -1;
  private ValueAnimator offsetAnimator;
  private OnRefreshListener listener;

  public PullToRefreshView(Context context) {
    this(context, null);
  }

  public PullToRefreshView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Must be known before the drawable is made, which reads it.
    totalDragDistance = CommonUtils.dpToPx(120);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    refreshImageView = new ImageView(context);
    refreshDrawable = new PullToRefreshLoadingDrawable(context, this);
    refreshImageView.setImageDrawable(refreshDrawable);
    addView(refreshImageView);
    setWillNotDraw(false);
    setChildrenDrawingOrderEnabled(true);
  }

  public int getTotalDragDistance() {
    return totalDragDistance;
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  /**
   * Style 0 shows the turning picture alone. Style 1, for pages that a pull closes, also shows
   * the header text, word by word as the pull goes on.
   */
  public void setRefreshStyle(int style) {
    refreshDrawable.setTextVisible(style == 1);
  }

  /**
   * Header text under the picture, e.g. the countdown to the next issue; it shows from then on.
   */
  public void setInfoText(String text) {
    refreshDrawable.setText(text);
    refreshDrawable.setTextVisible(true);
  }

  /**
   * Shows or ends a refresh without asking the listener to reload.
   */
  public void setRefreshing(boolean refreshing) {
    if (this.refreshing == refreshing) {
      return;
    }
    this.refreshing = refreshing;
    if (refreshing) {
      refreshDrawable.setPullProgress(1f, true);
      animateOffsetTo(totalDragDistance);
      refreshDrawable.start();
    } else {
      refreshDrawable.stop();
      animateOffsetTo(0);
    }
  }

  private View getTarget() {
    if (target == null) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (child != refreshImageView) {
          target = child;
          break;
        }
      }
    }
    return target;
  }

  /**
   * The loading picture is drawn first, under the content.
   */
  @Override
  protected int getChildDrawingOrder(int childCount, int drawingPosition) {
    int imageIndex = indexOfChild(refreshImageView);
    if (drawingPosition == 0) {
      return imageIndex;
    }
    return drawingPosition <= imageIndex ? drawingPosition - 1 : drawingPosition;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    View content = getTarget();
    if (content != null) {
      content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    refreshImageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(totalDragDistance, MeasureSpec.EXACTLY));
    refreshDrawable.setDrawWidth(width);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = getPaddingLeft();
    int top = getPaddingTop();
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    View content = getTarget();
    if (content != null) {
      content.layout(left, top + currentOffsetTop, left + width, top + height + currentOffsetTop);
    }
    refreshImageView.layout(left, top, left + width, top + totalDragDistance);
  }

  private boolean canChildScrollUp() {
    View content = getTarget();
    return content != null && content.canScrollVertically(-1);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!isEnabled() || refreshing || canChildScrollUp()) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = ev.getPointerId(0);
        beingDragged = false;
        initialMotionY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
          return false;
        }
        if (ev.getY(index) - initialMotionY > touchSlop && !beingDragged) {
          beingDragged = true;
          initialMotionY = ev.getY(index);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        beingDragged = false;
        activePointerId = -1;
        break;
      default:
        break;
    }
    return beingDragged;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!beingDragged) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE: {
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
          return false;
        }
        float pulled = Math.max(0, (ev.getY(index) - initialMotionY) * DRAG_RATE);
        refreshDrawable.setPullProgress(Math.min(1f, pulled / totalDragDistance), true);
        // Past the full distance the content follows ever more slowly, up to twice the distance.
        float target = pulled <= totalDragDistance ? pulled
            : totalDragDistance + Math.min(totalDragDistance, (pulled - totalDragDistance) / 2);
        setTargetOffsetTop((int) target - currentOffsetTop);
        return true;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        int index = ev.findPointerIndex(activePointerId);
        float pulled = index < 0 ? 0 : (ev.getY(index) - initialMotionY) * DRAG_RATE;
        beingDragged = false;
        activePointerId = -1;
        if (pulled > totalDragDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
          setRefreshing(true);
          if (listener != null) {
            listener.onRefresh();
          }
        } else {
          refreshDrawable.setPullProgress(0f, true);
          animateOffsetTo(0);
        }
        return true;
      }
      default:
        return true;
    }
  }

  private void setTargetOffsetTop(int offset) {
    View content = getTarget();
    if (content == null || offset == 0) {
      return;
    }
    content.offsetTopAndBottom(offset);
    refreshDrawable.adjustOffset(offset);
    currentOffsetTop = content.getTop() - getPaddingTop();
    invalidate();
  }

  private void animateOffsetTo(int offset) {
    if (offsetAnimator != null) {
      offsetAnimator.cancel();
    }
    offsetAnimator = ValueAnimator.ofInt(currentOffsetTop, offset);
    offsetAnimator.setDuration(ANIMATION_DURATION);
    offsetAnimator.setInterpolator(new DecelerateInterpolator());
    offsetAnimator.addUpdateListener(animation ->
        setTargetOffsetTop((int) animation.getAnimatedValue() - currentOffsetTop));
    offsetAnimator.start();
  }
}
