/*
 * ButterKnife binding for BaseAdvertisementFragment. The constructor fills the fragment's bound
 * view fields from the inflated root and fails on any missing id. unbind clears the fragment
 * reference, so it can succeed only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class BaseAdvertisementFragment_ViewBinding implements Unbinder {
  private BaseAdvertisementFragment target;

  @UiThread
  public BaseAdvertisementFragment_ViewBinding(BaseAdvertisementFragment target, View source) {
    this.target = target;

    // top_area is declared as a plain View, so the untyped lookup is enough; the other lookups are
    // checked against their field types.
    target.top_area = Utils.findRequiredView(source,R.id.top_area, "field 'top_area'");
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.tv_ad_tag = Utils.findRequiredViewAsType(source, R.id.tv_ad_tag,"field 'tv_ad_tag'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdvertisementFragment target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_area = null;
    target.iv_mute = null;
    target.tv_countdown = null;
    target.tv_skip = null;

  }
}
