/*
 * Connects the tab screen's pager, sliding tab strip, toolbar and network-error stub to fields of
 * a CommonTabFragment, and clears them on unbind. The constructor looks up each view by its
 * resource id in the root view and checks its type. unbind drops the link to the fragment first,
 * so a second call throws instead of clearing the fields again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class CommonTabFragment_ViewBinding implements Unbinder {
  private CommonTabFragment target;

  @UiThread
  public CommonTabFragment_ViewBinding(CommonTabFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another class, so the layout must provide all four ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_view_stub, "field 'networkErrorViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTabFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.toolbar = null;
    target.networkErrorViewStub = null;
  }
}
