/*
 * Binds the detail fragment's avatar, reply count and add button on top of the parent binding. The
 * three lookups are required, so ButterKnife throws if any view is missing. The button's debounced
 * click calls jumpToAdd(), and unbind() clears these fields before passing on to the parent.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;

public class VideoDetailFragment_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  private VideoDetailFragment target;

  private View viewAdd;

  @UiThread
  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AccountAvatarView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    View view;
    // Because this view is required, viewAdd is never null in unbind(), unlike the parent's
    // optional close control.
    view = Utils.findRequiredView(source, R.id.add, "method 'jumpToAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAdd();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw, as the check above shows.
    this.target = null;

    target.avatar = null;
    target.tvReply = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    // The parent bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
