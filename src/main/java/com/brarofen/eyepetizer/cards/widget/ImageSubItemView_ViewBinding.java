/*
 * Binds the cover and promotion fields of an ImageSubItemView to views found under a source view,
 * and clears both fields on unbind. cover is required and fails as soon as it is missing, while
 * promotion is looked up with plain findViewById, so it may stay null.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

/**
 * @see ImageSubItemView
 */
public class ImageSubItemView_ViewBinding implements Unbinder {
  private ImageSubItemView target;

  @UiThread
  public ImageSubItemView_ViewBinding(ImageSubItemView target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.promotion = Utils.castView(source.findViewById(R.id.promotion), R.id.promotion, "field 'promotion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSubItemView target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.promotion = null;
  }
}
