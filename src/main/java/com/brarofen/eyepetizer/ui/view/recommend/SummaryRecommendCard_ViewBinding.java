/*
 * Copies the seven @BindView views of a SummaryRecommendCard from a view tree into its fields, and
 * clears them again on unbind. ButterKnife.bind(this, this) in the card's onFinishInflate uses it,
 * with the card as both target and source.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class SummaryRecommendCard_ViewBinding implements Unbinder {
  private SummaryRecommendCard target;

  @UiThread
  public SummaryRecommendCard_ViewBinding(SummaryRecommendCard target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another type, so the inflated
    // layout must contain all seven.
    target.coverView = Utils.findRequiredViewAsType(source, 2131427840, "field 'coverView'", SimpleDraweeView.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, 2131429477, "field 'topTitleView'", TextView.class);
    target.topSubTitleView = Utils.findRequiredViewAsType(source, 2131429476, "field 'topSubTitleView'", TextView.class);
    target.videoCountView = Utils.findRequiredViewAsType(source, 2131430052, "field 'videoCountView'", TextView.class);
    target.bottomTitleView = Utils.findRequiredViewAsType(source, 2131427593, "field 'bottomTitleView'", TextView.class);
    target.bottomSubTitleView = Utils.findRequiredViewAsType(source, 2131427591, "field 'bottomSubTitleView'", TextView.class);
    target.bottomIconView = Utils.findRequiredViewAsType(source, 2131427579, "field 'bottomIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryRecommendCard target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.topTitleView = null;
    target.topSubTitleView = null;
    target.videoCountView = null;
    target.bottomTitleView = null;
    target.bottomSubTitleView = null;
    target.bottomIconView = null;
  }
}
