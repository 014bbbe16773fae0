/*
 * Adds the error view stub to the parent list binding. Construction binds the parent's fields
 * first and then the stub. unbind clears the stub, then delegates to the parent, and throws if
 * called twice.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class MedalListFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  /**
   * Null after unbind, so a repeated call throws before it reaches the parent's unbind.
   */
  private MedalListFragment boundFragment;

  @UiThread
  public MedalListFragment_ViewBinding(MedalListFragment target, View source) {
    super(target, source);

    this.boundFragment = target;
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.view_network_error_stub, "field 'networkErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MedalListFragment target = this.boundFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundFragment = null;

    target.networkErrorViewStub = null;

    super.unbind();
  }
}
