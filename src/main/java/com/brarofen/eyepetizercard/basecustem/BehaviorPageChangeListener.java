/*
 * Keeps a BehaviorFragment in step with its ViewPager: on each page selection it records the new
 * current card fragment, adjusts refresh or swipe on the card fragments, and selects the matching
 * tab.
 */
package com.brarofen.eyepetizercard.basecustem;

import androidx.viewpager.widget.ViewPager;

class BehaviorPageChangeListener implements ViewPager.OnPageChangeListener {
  final BehaviorFragment fragment;
  BehaviorPageChangeListener(BehaviorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    fragment.currentCardFragment = fragment.pagerAdapter.getItem(position);
    for (final CustomCardFragment card : fragment.cardFragments){
      if(fragment.isCommunityPage()){
        card.setRefreshEnabled(false);
      }else{
        card.setSwipeEnable(false);
      }
    }
    // Every fragment is first disabled (refresh on the community page, swipe elsewhere), then only
    // the current one is re-enabled, so at most one can react; with the default nav, none is
    // re-enabled.
    if(!fragment.useDefaultNav){
      if(fragment.isCommunityPage()) {
        fragment.currentCardFragment.setRefreshEnabled(true);
      }
      else {
        fragment.currentCardFragment.setSwipeEnable(true);
      }
    }
    fragment.selectTab(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
