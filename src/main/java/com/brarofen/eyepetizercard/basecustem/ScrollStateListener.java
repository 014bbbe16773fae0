/*
 * Reacts to a BehaviorFragment's nested scroll view reaching its ends. At the top it hides the nav
 * buttons; at the bottom it unlocks the pager, sets the nested body's top height to 0, switches
 * off default nav, hides the nav tab, and unlocks scrolling and swiping for each CategoryFragment
 * among the card fragments.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.discover.CategoryFragment;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;

class ScrollStateListener extends LockableNestedSnapScrollView.ScrollPositionWatcher {
  final BehaviorFragment fragment;

  ScrollStateListener(BehaviorFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onTopReached() {
    fragment.setNavButtonsVisible(false);
  }

  @Override
  public void onBottomReached() {
    fragment.setPagerLocked(false);
    // post runs the read later on the view's thread, so the measured height reflects the layout
    // done by then.
    fragment.v_top_recyclerview.post(new Runnable() {
      @Override
      public void run() {
        fragment.pageIndex = fragment.v_top_recyclerview.getMeasuredHeight();
      }
    });
    fragment.v_nested_body.setTopHeight(0);
    fragment.topCardHidden = false;
    fragment.updateToolbarLayout(false);
    fragment.v_top02_status_bar_space.setStatusBarVisible(true);
    fragment.useDefaultNav = false;
    fragment.updateNavButtons();
    // 直接滑动到底部时
    fragment.notifyNavTabVisible(false);
    if (null != fragment.cardFragments) {
      for (CustomCardFragment f : fragment.cardFragments) {
        if (f instanceof CategoryFragment) {
          ((CategoryFragment) f).setScrollLocked(false);
          f.setSwipeEnable(true);
        }
      }
    }

  }
}
