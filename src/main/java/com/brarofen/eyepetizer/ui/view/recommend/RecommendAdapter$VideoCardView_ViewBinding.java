package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills the VideoCardView fields with the views that have these ids in source.
 */
public class RecommendAdapter$VideoCardView_ViewBinding implements Unbinder {
  private RecommendAdapter.VideoCardView target;

  @UiThread
  public RecommendAdapter$VideoCardView_ViewBinding(RecommendAdapter.VideoCardView target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, 2131427840, "field 'cover'", SimpleDraweeView.class);
    target.blurImage = Utils.findRequiredViewAsType(source, 2131427565, "field 'blurImage'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, 2131429293, "field 'subTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131427905, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.VideoCardView target = this.target;
    // Unbind works only once. A second call throws IllegalStateException, and afterwards the
    // card's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.blurImage = null;
    target.title = null;
    target.subTitle = null;
    target.description = null;
  }
}
