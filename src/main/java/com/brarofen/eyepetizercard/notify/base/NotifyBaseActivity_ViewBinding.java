/*
 * Binds the list, title bar, swipe, empty and loading views of a NotifyBaseActivity from a root
 * view into its fields, and nulls them again on unbind. Each lookup is required, so a layout
 * without one of these ids, or with a view of another type, fails during construction.
 */
package com.brarofen.eyepetizercard.notify.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NotifyEmptyView;

public class NotifyBaseActivity_ViewBinding implements Unbinder {
  private NotifyBaseActivity target;

  @UiThread
  public NotifyBaseActivity_ViewBinding(NotifyBaseActivity target, View source) {
    this.target = target;

    target.v_list = Utils.findRequiredViewAsType(source, R.id.v_list, "field 'v_list'", LoadMoreView.class);
    target.v_fitbar = Utils.findRequiredViewAsType(source, R.id.v_fitbar, "field 'v_fitbar'", FitBar.class);
    target.v_swipe = Utils.findRequiredViewAsType(source, R.id.v_swipe, "field 'v_swipe'", SwipeRefreshLayout.class);
    target.v_empty_view = Utils.findRequiredViewAsType(source, R.id.v_empty_view, "field 'v_empty_view'", NotifyEmptyView.class);
    target.v_loading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'v_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyBaseActivity target = this.target;
    // unbind works only once. The stored target is cleared first, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the activity's null-checked updates skip these views. initView
    // uses v_list, v_fitbar and v_swipe unguarded, so it must run while the views are bound.
    target.v_list = null;
    target.v_fitbar = null;
    target.v_swipe = null;
    target.v_empty_view = null;
    target.v_loading = null;
  }
}
