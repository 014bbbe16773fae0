package com.brarofen.eyepetizer.ui.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose items are pages: when a scroll settles, the item nearest the centre is the
 * current page and the listeners hear of a change. When no snap helper is attached (no
 * OnFlingListener) it also scrolls that page into the centre; otherwise the helper snaps.
 */
public class RecyclerViewPager extends RecyclerView {

  public interface OnPageChangedListener {
    void onPageChanged(int oldPosition, int newPosition);
  }

  private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
  private int currentPosition;

  public RecyclerViewPager(Context context) {
    super(context);
  }

  public RecyclerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addOnPageChangedListener(OnPageChangedListener listener) {
    pageChangedListeners.add(listener);
  }

  public void removeOnPageChangedListener(OnPageChangedListener listener) {
    pageChangedListeners.remove(listener);
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state != SCROLL_STATE_IDLE) {
      return;
    }
    View centerView = findCenterChild();
    if (centerView == null) {
      return;
    }
    if (getOnFlingListener() == null) {
      int dx = (centerView.getLeft() + centerView.getRight()) / 2 - getWidth() / 2;
      int dy = (centerView.getTop() + centerView.getBottom()) / 2 - getHeight() / 2;
      boolean horizontal = getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
      if (horizontal ? dx != 0 : dy != 0) {
        // The settle scroll ends in another idle state, which reports the page.
        smoothScrollBy(horizontal ? dx : 0, horizontal ? 0 : dy);
        return;
      }
    }
    int position = getChildAdapterPosition(centerView);
    if (position != NO_POSITION && position != currentPosition) {
      int oldPosition = currentPosition;
      currentPosition = position;
      for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
        listener.onPageChanged(oldPosition, position);
      }
    }
  }

  /**
   * The child whose centre lies nearest the centre of this view, or null with no children.
   */
  private View findCenterChild() {
    boolean horizontal = getLayoutManager() == null || getLayoutManager().canScrollHorizontally();
    int center = horizontal ? getWidth() / 2 : getHeight() / 2;
    View nearest = null;
    int nearestDistance = Integer.MAX_VALUE;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int childCenter = horizontal
          ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
      int distance = Math.abs(childCenter - center);
      if (distance < nearestDistance) {
        nearestDistance = distance;
        nearest = child;
      }
    }
    return nearest;
  }
}
