/*
 * ButterKnife binding that fills the view fields of a BehaviorFragment from its inflated layout
 * and clears them again on unbind. The constructor looks up each field by resource id in the
 * source view. unbind must run at most once; it drops the target and sets every bound field back
 * to null.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.StatusBarSpace;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapBodyView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

public class BehaviorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks the bindings as cleared.
   */
  private BehaviorFragment target;

  @UiThread
  public BehaviorFragment_ViewBinding(BehaviorFragment target, View source) {
    this.target = target;

    // Bound as a plain View because the fragment needs no subtype methods on it.
    target.v_root_view = Utils.findRequiredView(source, R.id.v_root_view, "field 'v_root_view'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", LockableNestedFragmentPager.class);
    target.v_nested_container = Utils.findRequiredViewAsType(source, R.id.v_nested_container, "field 'v_nested_container'", LockableNestedSnapScrollView.class);
    target.v_nested_body = Utils.findRequiredViewAsType(source, R.id.v_nested_body, "field 'v_nested_body'", LockableNestedSnapBodyView.class);
    target.v_body_container = Utils.findRequiredViewAsType(source, R.id.v_body_container, "field 'v_body_container'", LinearLayout.class);
    target.v_top_recyclerview = Utils.findRequiredViewAsType(source, R.id.v_top_recyclerview, "field 'v_top_recyclerview'", RecyclerView.class);
    target.vLoadingView = Utils.findRequiredViewAsType(source, R.id.v_loading_view, "field 'vLoadingView'", LoadingView.class);
    target.v_container = Utils.findRequiredViewAsType(source, R.id.v_container, "field 'v_container'", FrameLayout.class);
    target.v_float_right_bottom = Utils.findRequiredViewAsType(source, R.id.v_float_right_bottom, "field 'v_float_right_bottom'", ImageView.class);
    target.v_float_back = Utils.findRequiredViewAsType(source, R.id.v_float_back, "field 'v_float_back'", ImageView.class);
    target.v_float_share = Utils.findRequiredViewAsType(source, R.id.v_float_share, "field 'v_float_share'", ImageView.class);
    // v_behavior01 and v_top01_status_bar_space stay plain View, while their *02 counterparts are
    // bound to concrete types.
    target.v_behavior01 = Utils.findRequiredView(source, R.id.v_behavior01, "field 'v_behavior01'");
    target.v_top01_status_bar_space = Utils.findRequiredView(source, R.id.v_top01_status_bar_space, "field 'v_top01_status_bar_space'");
    target.v_fitbar01 = Utils.findRequiredViewAsType(source, R.id.v_fitbar01, "field 'v_fitbar01'", FitBar.class);
    // Bound as ViewGroup so the fragment can add or remove children.
    target.v_behavior02 = Utils.findRequiredViewAsType(source, R.id.v_behavior02, "field 'v_behavior02'", ViewGroup.class);
    target.v_top02_container = Utils.findRequiredViewAsType(source, R.id.v_top02_container, "field 'v_top02_container'", ViewGroup.class);
    target.v_top02_status_bar_space = Utils.findRequiredViewAsType(source, R.id.v_top02_status_bar_space, "field 'v_top02_status_bar_space'", StatusBarSpace.class);
    target.v_fitbar02 = Utils.findRequiredViewAsType(source, R.id.v_fitbar02, "field 'v_fitbar02'", FitBar.class);
    target.v_top02_logo = Utils.findRequiredViewAsType(source, R.id.v_top02_logo, "field 'v_top02_logo'", ImageView.class);
    target.v_left_buttons = Utils.findRequiredViewAsType(source, R.id.v_left_buttons, "field 'v_left_buttons'", LinearLayout.class);
    target.v_right_buttons = Utils.findRequiredViewAsType(source, R.id.v_right_buttons, "field 'v_right_buttons'", LinearLayout.class);
    target.v_error_view = Utils.findRequiredViewAsType(source, R.id.v_error_view, "field 'v_error_view'", NetErrorView.class);
    target.v_tab_recyclerview = Utils.findRequiredViewAsType(source, R.id.v_tab_recyclerview, "field 'v_tab_recyclerview'", RecyclerViewTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so an exception in the steps below still leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling each field stops the fragment from holding views of a destroyed layout.
    target.v_root_view = null;
    target.mViewPager = null;
    target.v_nested_container = null;
    target.v_nested_body = null;
    target.v_body_container = null;
    target.v_top_recyclerview = null;
    target.vLoadingView = null;
    target.v_container = null;
    target.v_float_right_bottom = null;
    target.v_float_back = null;
    target.v_float_share = null;
    target.v_behavior01 = null;
    target.v_top01_status_bar_space = null;
    target.v_fitbar01 = null;
    target.v_behavior02 = null;
    target.v_top02_container = null;
    target.v_top02_status_bar_space = null;
    target.v_fitbar02 = null;
    target.v_top02_logo = null;
    target.v_left_buttons = null;
    target.v_right_buttons = null;
    target.v_error_view = null;
    target.v_tab_recyclerview = null;
  }
}
