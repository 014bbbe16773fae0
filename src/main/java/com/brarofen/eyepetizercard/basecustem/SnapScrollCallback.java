/*
 * Reacts to the snap scroll view reaching either end. At the bottom it unlocks the pager, clears
 * the collapsed and nav flags, switches status bar and fit bar state and resets nav state. It also
 * unlocks scrolling and re-enables swiping on each CategoryFragment page. Reaching the top only
 * updates nav visibility.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.discover.CategoryFragment;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;

import java.util.List;

class SnapScrollCallback extends LockableNestedSnapScrollView.ScrollPositionWatcher {
  final BehaviorTabFragment fragment;

  SnapScrollCallback(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBottomReached() {
    fragment.v_top02_status_bar_space.setStatusBarVisible(true);
    fragment.mViewPager.onLocked(false);
    // Posted, so the top list's measured height is read on a later main-thread pass, not inside
    // this scroll callback.
    fragment.v_top_recyclerview.post(new Runnable() {
      @Override
      public void run() {
        fragment.selectedIndex = fragment.v_top_recyclerview.getMeasuredHeight();
      }
    });

    fragment.v_nested_body.setTopHeight(0);
    fragment.collapsed = false;
    fragment.navVisible = false;

    fragment.setStatusBarVisible(false);

    fragment.setFitBarVisible(true, true);
    fragment.resetNavState();
    List<CustomCardFragment> fragments = fragment.fragments;
    if (fragments != null) {
      // Inside this loop, fragment names the CustomCardFragment page and shadows the outer
      // BehaviorTabFragment field.
      for (CustomCardFragment fragment : fragments) {
        if (fragment instanceof CategoryFragment) {

          ((CategoryFragment) fragment).setScrollLocked(false);
          fragment.setSwipeEnable(true);

        }
      }
    }
  }

  @Override
  public void onTopReached() {
    // Reaching the top updates the nav the way resetNavState does, as BehaviorFragment hides its
    // nav buttons there.
    fragment.updateNavVisibility();
  }
}
