/*
 * Connects HomePageFragment's view fields to views in its inflated layout and clears them again on
 * unbind. The constructor looks up each field by id and, through ButterKnife's Utils, fails with
 * the quoted field name when a view is missing or has the wrong type.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.BubbleTabView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.upload.UploadView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'bubbleView'", BubbleTabView.class);
    target.ivUgcGuide = Utils.findRequiredViewAsType(source, R.id.iv_ugc_guide, "field 'ivUgcGuide'", ImageView.class);
    target.rlUgcGuide = Utils.findRequiredViewAsType(source, R.id.rl_ugc_guide, "field 'rlUgcGuide'", RelativeLayout.class);
    target.rlPublishGuide = Utils.findRequiredViewAsType(source, R.id.rlPublishGuide, "field 'rlPublishGuide'", RelativeLayout.class);
    target.uploadView = Utils.findRequiredViewAsType(source, R.id.uploadView, "field 'uploadView'", UploadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // target is cleared before the fields, so a second call throws. ivUgcGuide and rlUgcGuide are
    // left holding their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.bubbleView = null;
    target.rlPublishGuide = null;
    target.uploadView = null;
  }
}
