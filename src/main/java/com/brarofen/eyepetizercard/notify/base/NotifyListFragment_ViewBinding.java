/*
 * Binds a NotifyListFragment's swipe layout, load-more list and empty view from the root view into
 * its fields, and nulls them on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails when binding.
 */
package com.brarofen.eyepetizercard.notify.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.widget.NotifyEmptyView;

public class NotifyListFragment_ViewBinding implements Unbinder {
  private NotifyListFragment target;

  @UiThread
  public NotifyListFragment_ViewBinding(NotifyListFragment target, View source) {
    this.target = target;

    target.v_swipe = Utils.findRequiredViewAsType(source, R.id.v_swipe, "field 'v_swipe'", SwipeRefreshLayout.class);
    target.v_slide_recycler = Utils.findRequiredViewAsType(source, R.id.v_slide_recycler, "field 'v_slide_recycler'", LoadMoreView.class);
    target.v_empty_view = Utils.findRequiredViewAsType(source, R.id.v_empty_view, "field 'v_empty_view'", NotifyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListFragment target = this.target;
    // Works only once: the target reference is dropped before the fields are cleared, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards v_slide_recycler is null, and NotifyListFragment.notifyDataChanged uses it
    // unguarded, so that method must not run after this.
    target.v_swipe = null;
    target.v_slide_recycler = null;
    target.v_empty_view = null;
  }
}
