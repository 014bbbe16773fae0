/*
 * Binds the landing fragment's views and click handlers from a source view and clears them on
 * unbind. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the fragment. The cover, mute and jump views are also kept here so unbind can
 * remove their listeners. unbind may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.brarofen.eyepetizercard.landing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class LandingVideoFragment_ViewBinding implements Unbinder {
  private LandingVideoFragment target;

  /**
   * Kept only so unbind can detach these click listeners.
   */
  private View coverView;
  private View muteView;
  private View jumpView;

  /**
   * findRequiredView fails with the given description if the id is missing, and castView fails on
   * a wrong view type, so layout mismatches surface at bind time.
   */
  @UiThread
  public LandingVideoFragment_ViewBinding(final LandingVideoFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onViewClicked'");
    fragment.cover = butterknife.internal.Utils.castView(view, R.id.cover, "field 'cover'", ImageView.class);
    coverView = view;
    // The cover gets a listener whose doClick does nothing. When there is no clicker info,
    // onViewCreated replaces it with a CoverClickListener.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View c) {

      }
    });
    fragment.playerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.top_mute, "field 'muteView' and method 'mute'");
    fragment.muteView = butterknife.internal.Utils.castView(view, R.id.top_mute, "field 'muteView'", ImageView.class);
    muteView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so mute toggles once per tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mute();
      }
    });
    fragment.topSkipCanSkip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_skip_canskip, "field 'topSkipCanSkip'", TextView.class);
    fragment.topAreaCanSkip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_area_canskip, "field 'topAreaCanSkip'", ViewGroup.class);
    fragment.topAreaCanSkips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_area_canskips, "field 'topAreaCanSkips'", ViewGroup.class);
    fragment.topCountDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_countdown, "field 'topCountDown'", TextView.class);
    fragment.topLabel = butterknife.internal.Utils.findRequiredView(source, R.id.top_label, "field 'topLabel'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.action_jump, "field 'jumpText' and method 'clickJump'");
    fragment.jumpText = butterknife.internal.Utils.castView(view, R.id.action_jump, "field 'jumpText'", TextView.class);
    jumpView = view;
    // Jump taps go through clickJump, which acts only for skippable ads.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickJump();
      }
    });
    fragment.llSkip = butterknife.internal.Utils.findRequiredView(source, R.id.skip, "field 'llSkip'");
    fragment.v_ad_clicker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.v_ad_clicker, "field 'v_ad_clicker'", ADClickerInfoView.class);
    fragment.bottomLogoIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'bottomLogoIv'", ImageView.class);
  }

  /**
   * Nulls every bound field on the fragment and detaches the three click listeners. Any view field
   * the fragment reads afterwards is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandingVideoFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.playerLayout = null;
    target.muteView = null;
    target.topSkipCanSkip = null;
    target.topAreaCanSkip = null;
    target.topAreaCanSkips = null;
    target.topCountDown = null;
    target.topLabel = null;
    target.jumpText = null;
    target.llSkip = null;
    target.v_ad_clicker = null;
    target.bottomLogoIv = null;

    coverView.setOnClickListener(null);
    coverView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
