/*
 * Looks up CategoryShareActivity's share view and container by id on bind, and sets both to null
 * on unbind; the two ids come from different R classes.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;

public class CategoryShareActivity_ViewBinding implements Unbinder {
  private CategoryShareActivity target;

  @UiThread
  public CategoryShareActivity_ViewBinding(CategoryShareActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or is not of the declared type.
    target.shareView = Utils.findRequiredViewAsType(source, com.brarofen.eyepetizer.R.id.share_view, "field 'shareView'", ShareViewNew.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryShareActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.frameLayout = null;
  }
}
