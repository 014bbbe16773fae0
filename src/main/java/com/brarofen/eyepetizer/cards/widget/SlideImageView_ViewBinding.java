/*
 * Sets the cover and promotion fields of a SlideImageView from views under a source view; cover
 * must exist, while promotion may end up null.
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
 * @see SlideImageView
 */
public class SlideImageView_ViewBinding implements Unbinder {
  private SlideImageView target;

  @UiThread
  public SlideImageView_ViewBinding(SlideImageView target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.promotion = Utils.castView(source.findViewById(R.id.promotion), R.id.promotion, "field 'promotion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind only drops this binding's target reference and leaves the view's fields set; calling
    // it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
