/*
 * Binds a BehaviorTabFragment's view fields to the views of its inflated layout, and later clears
 * them. The constructor looks up each view by resource id inside the source view and writes it
 * straight into the matching fragment field. unbind then nulls those same fields and drops the
 * fragment reference, so a binding can be cleared only once. Create it on the UI thread after the
 * layout exists, and call unbind before that layout is discarded so the fragment stops holding its
 * views.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.cards.widget.VideoControlRecyclerView;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.StatusBarSpace;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapBodyView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedSnapScrollView;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

public class BehaviorTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how it detects a
   * second call.
   */
  private BehaviorTabFragment target;

  /**
   * Every lookup is required. A missing id makes Butterknife throw an IllegalStateException naming
   * the field from the quoted description, and so does a view that cannot be cast to the requested
   * class.
   */
  @UiThread
  public BehaviorTabFragment_ViewBinding(BehaviorTabFragment target, View source) {
    this.target = target;

    // Fields bound with findRequiredView (v_root_view, v_float_top, v_float_top_back,
    // v_behavior01) are not cast, so any view class is accepted for those ids.
    target.v_root_view = Utils.findRequiredView(source, R.id.v_root_view, "field 'v_root_view'");
    // Ids do not always match field names: viewpager, nested_container, top_recycler_view,
    // loading_view and v_tabs are looked up for differently named fields, so renaming a layout id
    // means editing the id here, not the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LockableNestedFragmentPager.class);
    target.v_nested_container = Utils.findRequiredViewAsType(source, R.id.nested_container, "field 'v_nested_container'", LockableNestedSnapScrollView.class);
    target.v_nested_body = Utils.findRequiredViewAsType(source, R.id.v_nested_body, "field 'v_nested_body'", LockableNestedSnapBodyView.class);
    target.v_body_container = Utils.findRequiredViewAsType(source, R.id.v_body_container, "field 'v_body_container'", LinearLayout.class);
    target.v_top_recyclerview = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'v_top_recyclerview'", VideoControlRecyclerView.class);
    target.vLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'vLoadingView'", LoadingView.class);
    target.v_float_right_bottom = Utils.findRequiredViewAsType(source, R.id.v_float_right_bottom, "field 'v_float_right_bottom'", ImageView.class);
    target.v_float_back = Utils.findRequiredViewAsType(source, R.id.v_float_back, "field 'v_float_back'", ImageView.class);
    target.v_float_share = Utils.findRequiredViewAsType(source, R.id.v_float_share, "field 'v_float_share'", ImageView.class);
    target.v_float_top = Utils.findRequiredView(source, R.id.v_float_top, "field 'v_float_top'");
    target.v_float_top_back = Utils.findRequiredView(source, R.id.v_float_top_back, "field 'v_float_top_back'");
    target.v_float_top_title = Utils.findRequiredViewAsType(source, R.id.v_float_top_title, "field 'v_float_top_title'", TextView.class);
    target.v_behavior01 = Utils.findRequiredView(source, R.id.v_behavior01, "field 'v_behavior01'");
    target.v_fitbar01 = Utils.findRequiredViewAsType(source, R.id.v_fitbar01, "field 'v_fitbar01'", FitBar.class);
    target.v_behavior02 = Utils.findRequiredViewAsType(source, R.id.v_behavior02, "field 'v_behavior02'", ViewGroup.class);
    target.v_nav02_container = Utils.findRequiredViewAsType(source, R.id.v_nav02_container, "field 'v_nav02_container'", ViewGroup.class);
    target.v_top02_status_bar_space = Utils.findRequiredViewAsType(source, R.id.v_top02_status_bar_space, "field 'v_top02_status_bar_space'", StatusBarSpace.class);
    target.v_fitbar02 = Utils.findRequiredViewAsType(source, R.id.v_fitbar02, "field 'v_fitbar02'", FitBar.class);
    target.v_left_buttons = Utils.findRequiredViewAsType(source, R.id.v_left_buttons, "field 'v_left_buttons'", LinearLayout.class);
    target.v_right_buttons = Utils.findRequiredViewAsType(source, R.id.v_right_buttons, "field 'v_right_buttons'", LinearLayout.class);
    target.v_top02_logo = Utils.findRequiredViewAsType(source, R.id.v_top02_logo, "field 'v_top02_logo'", ImageView.class);
    target.v_tab_recyclerview = Utils.findRequiredViewAsType(source, R.id.v_tabs, "field 'v_tab_recyclerview'", RecyclerViewTab.class);
    target.uploadTagView = Utils.findRequiredViewAsType(source, R.id.uploadTagView, "field 'uploadTagView'", UploadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so a field added above needs a matching line
    // here or the fragment keeps a view from the discarded layout.
    target.v_root_view = null;
    target.mViewPager = null;
    target.v_nested_container = null;
    target.v_nested_body = null;
    target.v_body_container = null;
    target.v_top_recyclerview = null;
    target.vLoadingView = null;
    target.v_float_right_bottom = null;
    target.v_float_back = null;
    target.v_float_share = null;
    target.v_float_top = null;
    target.v_float_top_back = null;
    target.v_float_top_title = null;
    target.v_behavior01 = null;
    target.v_fitbar01 = null;
    target.v_behavior02 = null;
    target.v_nav02_container = null;
    target.v_top02_status_bar_space = null;
    target.v_fitbar02 = null;
    target.v_left_buttons = null;
    target.v_right_buttons = null;
    target.v_top02_logo = null;
    target.v_tab_recyclerview = null;
    target.uploadTagView = null;
  }
}
