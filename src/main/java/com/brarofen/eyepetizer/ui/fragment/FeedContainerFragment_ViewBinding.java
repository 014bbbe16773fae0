package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

/**
 * Binds and releases the pager and tab strip for FeedContainerFragment; the toolbar is not handled
 * here.
 */
public class FeedContainerFragment_ViewBinding implements Unbinder {

  private FeedContainerFragment target;

  /**
   * findRequiredView fails with an exception if either id is missing from the layout.
   */
  public FeedContainerFragment_ViewBinding(final FeedContainerFragment target,
      View source) {

  
  this.target = target;
    target.viewPager = (CustomViewPager) Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'");

    target.slidingTabLayout = (SlidingTabLayout) Utils.findRequiredView(source, R.id.sliding_tabs,
        "field 'slidingTabLayout'");

  }

  @Override public void unbind() {
    target.viewPager = null;

    target.slidingTabLayout = null;

  }
}
