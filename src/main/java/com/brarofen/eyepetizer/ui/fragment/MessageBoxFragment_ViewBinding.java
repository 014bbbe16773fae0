/*
 * Butter Knife binding for MessageBoxFragment. The constructor lets the parent binding wire the
 * inherited views first, then assigns the required network-error ViewStub. unbind clears that
 * field before delegating upward, and a second call throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class MessageBoxFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private MessageBoxFragment target;

  @UiThread
  public MessageBoxFragment_ViewBinding(MessageBoxFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a ViewStub.
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_view_stub, "field 'networkErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MessageBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkErrorViewStub = null;

    super.unbind();
  }
}
