/*
 * Binds CommunityFragment's view fields to views found by ID in the given root, each as a required
 * view of the expected type. CommunityFragment gets it from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView. unbind clears its own target reference and nulls the tab layout,
 * button, pager and stub fields, so a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.UploadProgressBar;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails at bind time, and the message names the field.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back_btn'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomViewPager.class);
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.vs_network_error, "field 'networkErrorViewStub'", ViewStub.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", UploadProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.searchBtn = null;
    target.back_btn = null;
    target.viewPager = null;
    target.networkErrorViewStub = null;
  }
}
