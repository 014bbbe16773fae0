/*
 * Extends the inherited list bindings with UgcDetailReplyFragment's mask, avatar and network-error
 * stub, and hooks two buttons. back_view goes back through the activity and btn_add calls
 * jumpToAdd, each through a debounced listener. unbind clears the avatar and both listeners before
 * the parent clears its own bindings.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;

public class UgcDetailReplyFragment_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  /**
   * Kept separately from the parent's target so this class can detect a repeated unbind on its
   * own.
   */
  private UgcDetailReplyFragment replyTarget;

  /**
   * Kept so unbind can detach the click listeners it installed.
   */
  private View backView;
  private View addView;

  @UiThread
  public UgcDetailReplyFragment_ViewBinding(final UgcDetailReplyFragment target, View source) {
    super(target, source);
    replyTarget = target;

    View view;
    target.mask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mask'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'avatar'", AccountAvatarView.class);
    target.viewStubNetworkError = Utils.findRequiredViewAsType(source, R.id.view_stub_network_error, "field 'viewStubNetworkError'", ViewStub.class);

    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.getActivity().onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'jumpToAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.jumpToAdd();
      }
    });
  }

  @Override
  public void unbind() {
    UgcDetailReplyFragment target = this.replyTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.replyTarget = null;

    target.avatar = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;

    // The parent unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
