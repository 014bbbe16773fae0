/*
 * Page change listener for the home pager that reacts only to page selection; scroll progress and
 * scroll state changes are ignored.
 */
package com.brarofen.eyepetizer.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.manager.ManagerUtils;

class HomePageOnPageChangeListener implements ViewPager.OnPageChangeListener {

  HomePageOnPageChangeListener(HomePageFragment fragment) {
    this.fragment = fragment;
  }

  final HomePageFragment fragment;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    // The limit is set to 4 again on every selection, so the pager keeps up to four pages on each
    // side of the current one alive.
    fragment.viewPager.setOffscreenPageLimit(4);
    // Any page except the first stores the refresh-toast setting as true.
    if (position != 0) {
      ManagerUtils.putBooleanSetting("pre_show_refresh_toast", true);
    }

    if(position==4){
      fragment.slidingTabLayout.updateTabTitle(4);
    }

    fragment.viewPager.startPageLog(position);
    // The delegate is read from the adapter again on each selection, so it always follows the page
    // just selected.
    fragment.delegateFragment = fragment.pagerAdapter.getItem(position);
  }

  @Override public void onPageScrollStateChanged(int state) {}
}
