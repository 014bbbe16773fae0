/*
 * Hands page logging to the home pager. Start and end logs go to the pager's current item. Resume
 * and pause refresh or end the current page log unless UiUtils reports the pager as inside a view
 * pager. A null pager skips each call.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.UiUtils;

public abstract class ViewPagerTrackingFragment extends RxFragment implements PageLoggable {

  @Override
  public String pageUrl() {
    // Defaults to the runtime class's simple name.
    return getClass().getSimpleName();
  }

  @Override
  public void logPageEnd() {
    // Each pager method here casts this to HomePageFragment, so only that subclass can use them;
    // any other subclass throws ClassCastException.
    HomePageFragment fragment = (HomePageFragment) this;
    CustomViewPager viewPager = fragment.viewPager;
    if (viewPager == null) return;
    viewPager.endPageLog(viewPager.getCurrentItem());
  }

  @Override
  public void logPageStart() {
    HomePageFragment fragment = (HomePageFragment) this;
    CustomViewPager viewPager = fragment.viewPager;
    if (viewPager == null) return;
    viewPager.startPageLog(viewPager.getCurrentItem());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onPause() {
    super.onPause();
    HomePageFragment fragment = (HomePageFragment) this;
    CustomViewPager viewPager = fragment.viewPager;
    if (viewPager == null) return;

    if (!UiUtils.isInViewPager(this.getActivity(), viewPager)) {
      viewPager.endCurrentPageLog();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    HomePageFragment fragment = (HomePageFragment) this;
    CustomViewPager viewPager = fragment.viewPager;
    if (viewPager == null) return;
    if (!UiUtils.isInViewPager(this.getActivity(), viewPager)) {
      viewPager.refreshPageLog();
    }
  }
}
