/*
 * Binds VerticalAdDetailFragment's list and praise image fields to views found by id in the
 * inflated layout, failing if either view is missing or has the wrong type. unbind clears both
 * fields and the target, so a second unbind throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class VerticalAdDetailFragment_ViewBinding implements Unbinder {
  private VerticalAdDetailFragment target;

  @UiThread
  public VerticalAdDetailFragment_ViewBinding(VerticalAdDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_like_large, "field 'ivPraise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalAdDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes any later unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.ivPraise = null;
  }
}
