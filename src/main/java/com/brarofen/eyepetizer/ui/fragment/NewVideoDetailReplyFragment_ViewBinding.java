/*
 * Extends the parent list fragment's binding with the reply fragment's own views and two click
 * handlers. The constructor binds the parent's views first, then the stub and the avatar, and then
 * wires close and reply_enter to the fragment's methods. unbind undoes its own part and finishes
 * by calling the parent's unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;

public class NewVideoDetailReplyFragment_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  private NewVideoDetailReplyFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131427795;

  private View view2131427441;

  @UiThread
  public NewVideoDetailReplyFragment_ViewBinding(final NewVideoDetailReplyFragment target, View source) {
    // super runs first, so the parent's fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_view_stub, "field 'networkErrorViewStub'", ViewStub.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AccountAvatarView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131427795 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_enter, "method 'jumpToAdd'");
    view2131427441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAdd();
      }
    });
  }

  @Override
  public void unbind() {
    NewVideoDetailReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;

    // Removing the listeners means the views no longer hold the anonymous handlers, which capture
    // the fragment as target.
    view2131427795.setOnClickListener(null);
    view2131427795 = null;
    view2131427441.setOnClickListener(null);
    view2131427441 = null;

    // The parent's unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
