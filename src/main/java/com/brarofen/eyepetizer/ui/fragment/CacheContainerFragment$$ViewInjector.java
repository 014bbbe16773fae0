package com.brarofen.eyepetizer.ui.fragment;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

/**
 * Binds and releases the three view fields annotated with InjectView in CacheContainerFragment.
 */
public class CacheContainerFragment$$ViewInjector {

  /**
   * findRequiredView fails with an exception if the layout lacks one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final CacheContainerFragment target,
      Object source) {
    target.viewPager = (CustomViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");

    target.slidingTabLayout = (SlidingTabLayout) finder.findRequiredView(source, R.id.sliding_tabs,
        "field 'slidingTabLayout'");

    target.toolbar = (ToolbarView) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");

  }

  /**
   * Called through ButterKnife.reset in onDestroyView.
   */
  public static void reset(CacheContainerFragment target) {
    target.viewPager = null;

    target.slidingTabLayout = null;

    target.toolbar = null;

  }
}
