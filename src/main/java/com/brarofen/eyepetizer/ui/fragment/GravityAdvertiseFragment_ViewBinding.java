/*
 * Binds the views that GravityAdvertiseFragment needs on top of those bound by the base
 * advertisement binder. The constructor runs the base binder first, then looks up each view by id
 * in source and assigns it to the fragment. unbind drops the target, clears its fields and then
 * hands off to the base unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class GravityAdvertiseFragment_ViewBinding extends BaseAdvertisementFragment_ViewBinding {
  private GravityAdvertiseFragment target;

  @UiThread
  public GravityAdvertiseFragment_ViewBinding(GravityAdvertiseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'",
        CustomViewPager.class);
    target.adTagView = Utils.findRequiredView(source, R.id.iv_ad_tag, "field 'adTagView'");
    target.v_ad_clicker = Utils.findRequiredViewAsType(source, R.id.view_ad_click_more, "field 'v_ad_clicker'", ADClickerInfoView.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
  }

  @Override
  public void unbind() {
    GravityAdvertiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target before the fields makes any second unbind throw the exception above
    // instead of clearing twice.
    this.target = null;

    target.viewPager = null;
    target.adTagView = null;
    target.iv_anim = null;

    // The base fields are released after this subclass's own fields, which reverses the order used
    // in the constructor.
    super.unbind();
  }
}
