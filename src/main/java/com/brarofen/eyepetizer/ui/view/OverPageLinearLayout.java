package com.brarofen.eyepetizer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Lets the user pull past the ends of a ViewPager: a horizontal drag to the right on the first
 * page (PULL_FROM_START) or to the left on the last page (PULL_FROM_END) is taken from the pager
 * and reported as it goes. Released far enough (a quarter of the width) it asks the refresh
 * listener to load the previous or next content; released earlier it asks it to put things back.
 */
public class OverPageLinearLayout extends LinearLayout {

  public enum State {
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH
  }

  public enum Mode {
    PULL_FROM_START,
    PULL_FROM_END
  }

  /**
   * scrollValue is the damped pull distance, positive when pulling from the start; currentValue is
   * the finger's x.
   */
  public interface OnTouchEventListener {
    void onPull(State state, Mode mode, float scrollValue, float currentValue);
  }

  public interface OnRefreshListener {
    /**
     * Released past the threshold: load what lies before (PULL_FROM_START) or after the pages.
     */
    void onRefresh(Mode mode);

    /**
     * Released before the threshold: the pull is abandoned.
     */
    void onCancel(Mode mode);
  }

  /**
   * The content moves half as far as the finger.
   */
  private static final float FRICTION = 0.5f;

  private boolean scrollable;
  private ViewPager viewPager;
  private PagerAdapter adapter;
  private OnTouchEventListener pullEventListener;
  private OnRefreshListener refreshListener;
  private final int touchSlop;

  private float downX;
  private float downY;
  private Mode mode;
  private State state = State.RESET;

  public OverPageLinearLayout(Context context) {
    super(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public OverPageLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public OverPageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * False turns the pulling off.
   */
  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  public void setAdapter(PagerAdapter adapter) {
    this.adapter = adapter;
  }

  public void setOnPullEventListener(OnTouchEventListener pullEventListener) {
    this.pullEventListener = pullEventListener;
  }

  public void setOnRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  private int getPageCount() {
    if (adapter != null) {
      return adapter.getCount();
    }
    return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!scrollable || viewPager == null || getPageCount() == 0) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        mode = null;
        return false;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
          return false;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0 && dx > 0) {
          mode = Mode.PULL_FROM_START;
        } else if (current == getPageCount() - 1 && dx < 0) {
          mode = Mode.PULL_FROM_END;
        }
        if (mode != null) {
          // Measured from here on, so the pull starts without a jump.
          downX = ev.getX();
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (mode == null) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        float scrollValue = (ev.getX() - downX) * FRICTION;
        // Pulling back past the starting point counts as no pull.
        if (mode == Mode.PULL_FROM_START ? scrollValue < 0 : scrollValue > 0) {
          scrollValue = 0;
        }
        state = Math.abs(scrollValue) > getWidth() / 4f ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (pullEventListener != null) {
          pullEventListener.onPull(state, mode, scrollValue, ev.getX());
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        Mode releasedMode = mode;
        boolean refresh = state == State.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP;
        state = State.RESET;
        mode = null;
        if (refreshListener != null) {
          if (refresh) {
            refreshListener.onRefresh(releasedMode);
          } else {
            refreshListener.onCancel(releasedMode);
          }
        }
        return true;
      default:
        return true;
    }
  }
}
