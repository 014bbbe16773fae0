/*
 * Binds the fragment's avatar and reply bar from the inflated layout after the parent class has
 * done its own binding, and routes reply bar clicks to jumpToAdd through a debouncing listener.
 * unbind clears these references and the listener before delegating to the parent.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.VideoDetailReplyView;

public class CXNewVideoDetailFragment2_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  private CXNewVideoDetailFragment2 target;

  private View addContainerView;

  @UiThread
  public CXNewVideoDetailFragment2_ViewBinding(CXNewVideoDetailFragment2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AccountAvatarView.class);
    // This is a required lookup, so it fails if the layout lacks add_container; the message names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.add_container, "field 'add_container' and method 'jumpToAdd'");
    target.add_container = Utils.castView(view, R.id.add_container, "field 'add_container'", VideoDetailReplyView.class);
    addContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAdd();
      }
    });
  }

  @Override
  public void unbind() {
    CXNewVideoDetailFragment2 target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.add_container = null;

    // The listener is detached so the view no longer calls back into the fragment.
    addContainerView.setOnClickListener(null);
    addContainerView = null;

    super.unbind();
  }
}
