package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * Binds rlLoading. The lookup throws if R.id.rl_loading is missing or is not a RelativeLayout.
 */
public class FriendContactActivity_ViewBinding implements Unbinder {
  private FriendContactActivity target;

  @UiThread public FriendContactActivity_ViewBinding(FriendContactActivity target, View source) {
    this.target = target;

    target.rlLoading =
        Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'",
            RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    FriendContactActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoading = null;
  }
}
