/*
 * Binds the views of a PlaySettingActivity layout into the activity's fields and routes taps on
 * two clarity rows to the activity's clarity setters. The constructor must run once against the
 * inflated root view, which is passed as source. unbind undoes that work and may be called only
 * once. It clears the target reference first, so a second call fails at the guard instead of
 * touching fields that have already been nulled.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class PlaySettingActivity_ViewBinding implements Unbinder {
  private PlaySettingActivity target;

  /**
   * Keeps the clickable row alive in this binding so unbind can detach its listener later. The
   * paired field below does the same for the cache row.
   */
  private View view2131429036;

  private View view2131429035;

  @UiThread
  public PlaySettingActivity_ViewBinding(final PlaySettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error if the id is absent from source or the view is not of the
    // requested class. The quoted text names the field in that error, so a layout mismatch
    // surfaces here, not as a later null access.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", ToolbarView.class);
    target.switch_wifi_auto_play = Utils.findRequiredViewAsType(source, R.id.switch_wifi_auto_play, "field 'switch_wifi_auto_play'", SwitchCompat.class);
    target.switch_mobile_network_auto_play = Utils.findRequiredViewAsType(source, R.id.switch_mobile_network_auto_play, "field 'switch_mobile_network_auto_play'", SwitchCompat.class);
    target.tv_play_clarity_select = Utils.findRequiredViewAsType(source, R.id.tv_play_clarity_select, "field 'tv_play_clarity_select'", TextView.class);
    target.tv_cache_clarity_select = Utils.findRequiredViewAsType(source, R.id.tv_cache_clarity_select, "field 'tv_cache_clarity_select'", TextView.class);
    target.tvDetailAutoFull = Utils.findRequiredViewAsType(source, R.id.tv_detail_auto_full, "field 'tvDetailAutoFull'", TextView.class);
    target.switchDetailAutoFull = Utils.findRequiredViewAsType(source, R.id.switch_detail_auto_full, "field 'switchDetailAutoFull'", SwitchCompat.class);
    // The play-clarity row is only clicked, never stored on the activity, so only this binding
    // holds it.
    view = Utils.findRequiredView(source, R.id.rl_play_clarity_options, "method 'setDefaultPlayClarity'");
    view2131429036 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultPlayClarity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache_clarity_options, "method 'setDefaultCacheClarity'");
    view2131429035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultCacheClarity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySettingActivity target = this.target;
    // A binding that was already unbound has a null target, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.switch_wifi_auto_play = null;
    target.switch_mobile_network_auto_play = null;
    target.tv_play_clarity_select = null;
    target.tv_cache_clarity_select = null;
    target.switchDetailAutoFull = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable through their click handlers.
    view2131429036.setOnClickListener(null);
    view2131429036 = null;
    view2131429035.setOnClickListener(null);
    view2131429035 = null;
  }
}
