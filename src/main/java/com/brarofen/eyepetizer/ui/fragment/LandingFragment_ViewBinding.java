/*
 * Binds the twelve views of the landing layout to LandingFragment's fields when it is built with
 * the fragment and its inflated root view, and drops them again on unbind. Build it only once the
 * layout is inflated, and before the fragment touches any of these fields. Pair each binding with
 * one unbind once the view tree is gone.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class LandingFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind clears the fields of the same fragment it filled.
   */
  private LandingFragment target;
  public LandingFragment_ViewBinding(final LandingFragment target, View source) {
    this.target = target;
    // findRequiredView throws when an ID is missing, so every listed view must exist in the
    // landing layout.
    target.imageBackground = (ImageView) Utils.findRequiredView(source, R.id.image_background, "field 'imageBackground'");
    // Each cast must match the view's type in the layout, or binding throws ClassCastException
    // before any later field is set.
    target.appIconContainer = (LinearLayout) Utils.findRequiredView(source, R.id.app_icon_container, "field 'appIconContainer'");
    target.imageIconWhite = (ImageView) Utils.findRequiredView(source, R.id.image_icon_white, "field 'imageIconWhite'");
    target.imageIconBlackInner = (ImageView) Utils.findRequiredView(source, R.id.image_icon_black_inner, "field 'imageIconBlackInner'");
    // The quoted field name goes into the error that findRequiredView raises, so a missing id
    // reports which field could not be bound.
    target.imageIconBlackRotate = (ImageView) Utils.findRequiredView(source, R.id.image_icon_black_rotate, "field 'imageIconBlackRotate'");
    target.textViewAppNameEn = (TextView) Utils.findRequiredView(source, R.id.text_app_name_en, "field 'textViewAppNameEn'");
    target.textViewAppNameCn = (TextView) Utils.findRequiredView(source, R.id.text_app_name_cn, "field 'textViewAppNameCn'");
    target.textViewDescriptionEn = (TextView) Utils.findRequiredView(source, R.id.text_description_en, "field 'textViewDescriptionEn'");
    target.textViewDescriptionCn = (TextView) Utils.findRequiredView(source, R.id.text_description_cn, "field 'textViewDescriptionCn'");
    target.forTodayContainer = (LinearLayout) Utils.findRequiredView(source, R.id.for_today_container, "field 'forTodayContainer'");
    target.textViewDate = (TextView) Utils.findRequiredView(source, R.id.text_date, "field 'textViewDate'");
    target.forTodayDescriptionContainer = (LinearLayout) Utils.findRequiredView(source, R.id.for_today_description_container, "field 'forTodayDescriptionContainer'");
  }

  /**
   * Nulls every bound field. After this, any fragment method touching these views throws
   * NullPointerException.
   */
  @Override public void unbind() {
    // Clearing the fields lets the destroyed view tree be collected while the fragment object
    // lives on.
    target.imageBackground = null;
    target.appIconContainer = null;
    target.imageIconWhite = null;
    target.imageIconBlackInner = null;
    target.imageIconBlackRotate = null;
    target.textViewAppNameEn = null;
    target.textViewAppNameCn = null;
    target.textViewDescriptionEn = null;
    target.textViewDescriptionCn = null;
    target.forTodayContainer = null;
    target.textViewDate = null;
    target.forTodayDescriptionContainer = null;
  }
}
