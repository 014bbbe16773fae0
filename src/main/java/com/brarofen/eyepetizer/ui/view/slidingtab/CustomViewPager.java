/*
 * ViewPager with a larger touch slop, switchable swiping, and page start and end logging for pages
 * that are PageLoggable. Its own internal listener forwards every callback to one client listener
 * and, when a page is selected or scrolling goes idle, posts a check comparing getCurrentItem with
 * currentPage. On a change the old page is ended and the new one started. Layout triggers the
 * first check for pagers not nested in another ViewPager.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.util.UiUtils;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Set once any page start is logged, which stops onLayout from scheduling further checks.
   */
  private boolean pageStarted = false;
  /**
   * Position whose start has been logged and not yet ended, or -1 when none is open.
   */
  private int currentPage = -1;
  private boolean scrollEnabled = true;

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Enlarge the touch slop so that small drags do not start paging
    try {
      // Replaces ViewPager's private mTouchSlop with 150 pixels, independent of density; if the
      // field cannot be reached, the default slop stays.
      Field e = CustomViewPager.class.getSuperclass().getDeclaredField("mTouchSlop");
      e.setAccessible(true);
      e.setInt(this, 150);
    } catch (NoSuchFieldException noSuchFieldException) {
      noSuchFieldException.printStackTrace();
    } catch (IllegalAccessException illegalAccessException) {
      illegalAccessException.printStackTrace();
    }

    // Calls super so that the internal listener is installed; the overridden
    // setOnPageChangeListener only stores a client listener, which receives the forwarded
    // callbacks.
    super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrollStateChanged(state);
        }

        // State 0 is SCROLL_STATE_IDLE.
        if (state == 0) {
          checkPageChange();
        }

      }

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

      }

      public void onPageSelected(int position) {
        if (pageChangeListener != null) {
          pageChangeListener.onPageSelected(position);
        }
        checkPageChange();
      }
    });
  }

  private void checkPageChange() {
    // Posted so that the check runs after the current item has settled. Example: with currentPage
    // 1, a swipe to 2 fires onPageSelected, and the run ends page 1 and starts page 2; the
    // idle-state check then finds 2 equal to currentPage and does nothing.
    this.post(new Runnable() {
      public void run() {
        int newPage = getCurrentItem();
        if (currentPage == newPage) {
          return;
        }

        if (currentPage >= 0) {
          endPageLog(currentPage);
        }

        startPageLog(newPage);
      }
    });
  }

  public void endPageLog(int position) {
    PagerAdapter pagerAdapter = this.getAdapter();
    if (pagerAdapter == null) {
      return;
    }

    Fragment child;
    // The fragment comes from the adapter's getItem for that position; other adapter types log
    // nothing but still clear currentPage.
    if (pagerAdapter instanceof FragmentPagerAdapter) {
      child = ((FragmentPagerAdapter) this.getAdapter()).getItem(position);
      if (child instanceof PageLoggable) {
        ((PageLoggable)child).logPageEnd();
      }
    } else if (pagerAdapter instanceof FragmentStatePagerAdapter) {
      child = ((FragmentStatePagerAdapter)pagerAdapter).getItem(position);
      if (child instanceof PageLoggable) {
        ((PageLoggable)child).logPageEnd();
      }
    }

    currentPage = -1;
  }

  public void startPageLog(int index) {
    // Closes any open page first, so two pages are never open at once.
    if (currentPage >= 0) {
      endPageLog(currentPage);
    }

    PagerAdapter pagerAdapter = this.getAdapter();
    if (pagerAdapter == null) {
      return;
    }

    Fragment child;
    if (pagerAdapter instanceof FragmentPagerAdapter) {
      child = ((FragmentPagerAdapter) this.getAdapter()).getItem(index);
      if (child instanceof PageLoggable) {
        ((PageLoggable)child).logPageStart();
      }
    } else if (pagerAdapter instanceof FragmentStatePagerAdapter) {
      child = ((FragmentStatePagerAdapter)pagerAdapter).getItem(index);
      if (child instanceof PageLoggable) {

        ((PageLoggable)child).logPageStart();
      }
    }

    currentPage = index;
    pageStarted = true;
  }

  public void endCurrentPageLog() {
    if (currentPage >= 0) {
      endPageLog(currentPage);
    }
  }

  public void refreshPageLog() {
    checkPageChange();
  }

  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean handled = false;

    try {
      // With scrolling disabled no event is intercepted; an exception from ViewPager also counts
      // as not intercepted.
      if (scrollEnabled && super.onInterceptTouchEvent(event)) {
        handled = true;
      }
    } catch (Exception exception) {
    }

    return handled;
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    try {
      super.onLayout(changed, l, t, r, b);
    } catch (Exception exception) {
      exception.getMessage();
    }

    // Until a page has started, each layout of a pager whose context is an Activity and which is
    // not inside another ViewPager schedules a check that logs the first start.
    if (getContext() instanceof Activity && !pageStarted) {
      boolean isInParentViewPager = UiUtils.isInViewPager((Activity) getContext(), this);
      if (!isInParentViewPager) {
        checkPageChange();
      }
    }
  }

  public boolean onTouchEvent(MotionEvent event) {
    return scrollEnabled && super.onTouchEvent(event);
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  public void setScrollEnabled(boolean enabled) {
    this.scrollEnabled = enabled;
  }
}
