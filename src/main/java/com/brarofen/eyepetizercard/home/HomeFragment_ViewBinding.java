/*
 * Binds HomeFragment's view fields to views found by id in the given root view, as a ButterKnife
 * Unbinder, and clears them again on unbind. The constructor must run before HomeFragment uses any
 * bound field. unbind can succeed only once, because it clears target and a second call then
 * throws.
 */
package com.brarofen.eyepetizercard.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.VideoControlFrameLayout;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.llTopView = Utils.findRequiredView(source, R.id.ll_top_view, "field 'llTopView'");
    target.flFeedLogo = Utils.findRequiredView(source, R.id.fl_feed_logo, "field 'flFeedLogo'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.llTab = Utils.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rlVideoContainer'", VideoControlFrameLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.v_net_error_view = Utils.findRequiredViewAsType(source, R.id.v_net_error_view, "field 'v_net_error_view'", NetErrorView.class);
    target.v_right_tabs = Utils.findRequiredViewAsType(source, R.id.v_right_tabs, "field 'v_right_tabs'", LinearLayout.class);
    target.v_loading_view = Utils.findRequiredViewAsType(source, R.id.v_loading_view, "field 'v_loading_view'", LoadingView.class);
    target.iv_tab_logo = Utils.findRequiredView(source, R.id.iv_tab_logo, "field 'iv_tab_logo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling these fields drops the fragment's references to the old view hierarchy; after this
    // the fragment must not touch these views.
    target.appbar = null;
    target.llTopView = null;
    target.flFeedLogo = null;
    target.tabLayout = null;
    target.llTab = null;
    target.rlVideoContainer = null;
    target.mViewPager = null;
    target.v_net_error_view = null;
    target.v_right_tabs = null;
    target.v_loading_view = null;
    target.iv_tab_logo = null;
  }
}
