/*
 * Binds the four shared tab-screen views from the inflated layout into a CardTabFragment, throwing
 * if any id is missing or has the wrong type; unbind clears the target and three of those fields.
 * Subclass bindings call this constructor first and this unbind last.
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

public class CardTabFragment_ViewBinding implements Unbinder {
  private CardTabFragment target;

  @UiThread
  public CardTabFragment_ViewBinding(CardTabFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'viewPager'", CustomViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_viewstub, "field 'networkErrorViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTabFragment target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.toolbar = null;
  }
}
