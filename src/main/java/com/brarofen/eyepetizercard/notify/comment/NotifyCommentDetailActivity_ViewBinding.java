/*
 * Binds the activity's five annotated view fields to views found under a given root and clears
 * them again. The constructor looks up each id and checks its type through Butter Knife's Utils,
 * and unbind nulls the same fields. unbind may run only once per binding.
 */
package com.brarofen.eyepetizercard.notify.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;

public class NotifyCommentDetailActivity_ViewBinding implements Unbinder {
  private NotifyCommentDetailActivity target;

  @UiThread
  public NotifyCommentDetailActivity_ViewBinding(NotifyCommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and the stated class; the quoted field name
    // identifies the field when the lookup fails.
    target.v_list = Utils.findRequiredViewAsType(source, R.id.v_list, "field 'v_list'", LoadMoreView.class);
    target.v_fitbar = Utils.findRequiredViewAsType(source, R.id.v_fitbar, "field 'v_fitbar'", FitBar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.v_net_error_view = Utils.findRequiredViewAsType(source, R.id.v_net_error_view, "field 'v_net_error_view'", NetErrorView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCommentDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.v_list = null;
    target.v_fitbar = null;
    target.swipe = null;
    target.v_net_error_view = null;
    target.loadingView = null;
  }
}
