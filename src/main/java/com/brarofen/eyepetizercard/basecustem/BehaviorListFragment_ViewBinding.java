/*
 * ButterKnife binding that looks up fourteen views of a BehaviorListFragment by resource id and
 * assigns them to its fields. unbind drops the target, nulls several of those fields and may be
 * called only once.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

public class BehaviorListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are cleared.
   */
  private BehaviorListFragment target;

  @UiThread
  public BehaviorListFragment_ViewBinding(BehaviorListFragment target, View source) {
    this.target = target;

    target.v_behavior02 = Utils.findRequiredView(source, R.id.v_behavior02, "field 'v_behavior02'");
    target.v_top02_status_bar_space = Utils.findRequiredView(source, R.id.v_top02_status_bar_space, "field 'v_top02_status_bar_space'");
    target.v_fitbar02 = Utils.findRequiredViewAsType(source, R.id.v_fitbar02, "field 'v_fitbar02'", FitBar.class);
    target.v_tab_recyclerview = Utils.findRequiredViewAsType(source, R.id.v_tab_recyclerview, "field 'v_tab_recyclerview'", RecyclerViewTab.class);
    target.v_top02_logo = Utils.findRequiredViewAsType(source, R.id.v_top02_logo, "field 'v_top02_logo'", ImageView.class);
    target.v_right_buttons = Utils.findRequiredView(source, R.id.v_right_buttons, "field 'v_right_buttons'");
    target.v_top02_container = Utils.findRequiredView(source, R.id.v_top02_container, "field 'v_top02_container'");
    target.v_list_container = Utils.findRequiredViewAsType(source, R.id.v_list_container, "field 'v_list_container'", FrameLayout.class);
    target.v_loading_view = Utils.findRequiredViewAsType(source, R.id.v_loading_view, "field 'v_loading_view'", LoadingView.class);
    target.v_float_right_bottom = Utils.findRequiredViewAsType(source, R.id.v_float_right_bottom, "field 'v_float_right_bottom'", ImageView.class);
    target.v_float_back = Utils.findRequiredViewAsType(source, R.id.v_float_back, "field 'v_float_back'", ImageView.class);
    target.v_float_share = Utils.findRequiredViewAsType(source, R.id.v_float_share, "field 'v_float_share'", ImageView.class);
    target.v_float_top = Utils.findRequiredView(source, R.id.v_float_top, "field 'v_float_top'");
    target.v_float_top_back = Utils.findRequiredView(source, R.id.v_float_top_back, "field 'v_float_top_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorListFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_behavior02 = null;
    target.v_top02_status_bar_space = null;
    target.v_fitbar02 = null;
    target.v_top02_container = null;
    target.v_float_back = null;
    target.v_float_share = null;
    target.v_float_top_back = null;
  }
}
