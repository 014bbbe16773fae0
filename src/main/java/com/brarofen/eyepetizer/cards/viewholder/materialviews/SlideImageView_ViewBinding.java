/*
 * ButterKnife binder for SlideImageView, reached through ButterKnife.bind in the view's init. It
 * finds the required cover and the optional promotion in the inflated hierarchy and writes them
 * into the view's fields. unbind nulls them and throws if called again.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.demo.beauty.R;

public class SlideImageView_ViewBinding implements Unbinder {

  private SlideImageView target;

  @UiThread
  public SlideImageView_ViewBinding(SlideImageView target) {
    // Uses the view itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public SlideImageView_ViewBinding(SlideImageView target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a SimpleDraweeView.
    target.cover = Utils.findRequiredViewAsType(source, 2131363608, "field 'cover'", SimpleDraweeView.class);
    // No required check here, so promotion can end up null, and SlideImageView.bindPromotion
    // allows for that.
    target.promotion = Utils.castView(source.findViewById(R.id.promotion), R.id.promotion,
        "field 'promotion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideImageView target = this.target;
    if (target == null) {
      // The first unbind cleared target, so a second call fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cover = null;
    target.promotion = null;
  }
}
