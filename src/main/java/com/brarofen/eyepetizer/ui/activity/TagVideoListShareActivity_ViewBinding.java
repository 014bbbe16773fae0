/*
 * Binds the share view of TagVideoListShareActivity by id with a type check and fails if the view
 * is absent. unbind clears the field, and a second unbind throws because the target is already
 * gone.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class TagVideoListShareActivity_ViewBinding implements Unbinder {
  private TagVideoListShareActivity target;

  @UiThread
  public TagVideoListShareActivity_ViewBinding(TagVideoListShareActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is missing.
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagVideoListShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
  }
}
