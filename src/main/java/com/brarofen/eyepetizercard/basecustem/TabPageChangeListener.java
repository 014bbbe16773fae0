/*
 * On page selection it makes the selected pager item the current fragment and disables swiping on
 * every fragment. It then re-enables swiping on the current one only while the nav is hidden, and
 * selects the matching tab. Scroll progress and state callbacks are ignored.
 */
package com.brarofen.eyepetizercard.basecustem;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final BehaviorTabFragment fragment;

  TabPageChangeListener(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int position) {

    fragment.currentFragment = fragment.pagerAdapter.getItem(position);
    // Disabling every page first leaves at most the current page able to swipe.
    for (CustomCardFragment fragment2 : fragment.fragments) {
      fragment2.setSwipeEnable(false);
    }
    if (!fragment.navVisible) {
      fragment.currentFragment.setSwipeEnable(true);
    }
    fragment.selectTab(position);

  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
