package com.brarofen.eyepetizer.ui.fragment;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

/**
 * Binds and releases the pager and tab strip for FeedContainerFragment; the toolbar is not handled
 * here.
 */
public class FeedContainerFragment$$ViewInjector {

  /**
   * findRequiredView fails with an exception if either id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final FeedContainerFragment target,
      Object source) {
    target.viewPager = (CustomViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");

    target.slidingTabLayout = (SlidingTabLayout) finder.findRequiredView(source, R.id.sliding_tabs,
        "field 'slidingTabLayout'");

  }

  public static void reset(FeedContainerFragment target) {
    target.viewPager = null;

    target.slidingTabLayout = null;

  }
}
