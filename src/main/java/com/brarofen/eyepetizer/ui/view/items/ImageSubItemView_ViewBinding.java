/*
 * Generated ButterKnife binding that copies the views of an ImageSubItemView into its fields and
 * clears them again on unbind. The cover lookup is required, while promotion may come back null.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class ImageSubItemView_ViewBinding implements Unbinder {
  private ImageSubItemView target;

  @UiThread
  public ImageSubItemView_ViewBinding(ImageSubItemView target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.promotion = source.findViewById(R.id.promotion_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSubItemView target = this.target;
    // After the first unbind, target is null, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.promotion = null;
  }
}
