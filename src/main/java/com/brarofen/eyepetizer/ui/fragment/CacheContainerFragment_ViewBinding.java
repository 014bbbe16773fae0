package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

/**
 * Binds and releases the three view fields annotated with BindView in CacheContainerFragment.
 */
public class CacheContainerFragment_ViewBinding implements Unbinder {
  private CacheContainerFragment target;

  /**
   * findRequiredView fails with an exception if the layout lacks one of these ids.
   */
  public CacheContainerFragment_ViewBinding(final CacheContainerFragment target,
      View source) {
    this.target = target;
    target.viewPager = (CustomViewPager) Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'");

    target.slidingTabLayout = (SlidingTabLayout) Utils.findRequiredView(source, R.id.sliding_tabs,
        "field 'slidingTabLayout'");

    target.toolbar = (ToolbarView) Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");

  }

  /**
   * Called through Unbinder.unbind in onDestroyView.
   */
  @Override public void unbind() {
    target.viewPager = null;

    target.slidingTabLayout = null;

    target.toolbar = null;

  }
}
