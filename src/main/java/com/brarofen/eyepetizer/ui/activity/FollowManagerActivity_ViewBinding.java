package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Binds toolbarView. The lookup throws if R.id.toolbar_home_new is missing or is not a
 * ToolbarView.
 */
public class FollowManagerActivity_ViewBinding implements Unbinder {
  private FollowManagerActivity target;

  @UiThread public FollowManagerActivity_ViewBinding(FollowManagerActivity target, View source) {
    this.target = target;

    target.toolbarView =
        Utils.findRequiredViewAsType(source, R.id.toolbar_home_new, "field 'toolbarView'",
            ToolbarView.class);
  }

  @Override
  @CallSuper public void unbind() {
    FollowManagerActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
