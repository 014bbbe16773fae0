/*
 * Binding that ButterKnife.bind creates for AutoPlayMediaController: its constructor finds ten
 * child views by id, checks each against the field's type and stores it in the controller's
 * package-visible fields. unbind releases seven of them and can run only once.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class AutoPlayMediaController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private AutoPlayMediaController target;

  @UiThread
  public AutoPlayMediaController_ViewBinding(AutoPlayMediaController target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // class, so a layout mismatch shows up at bind time rather than at first use.
    target.playOrPause = Utils.findRequiredViewAsType(source, R.id.play, "field 'playOrPause'", CheckBox.class);
    target.controllerPlayView = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'controllerPlayView'", RelativeLayout.class);
    target.seekTimeMin = Utils.findRequiredViewAsType(source, R.id.seek_time_min, "field 'seekTimeMin'", CustomFontTextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AutoPlayVideoPlayerSeekBar.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'endTime'", TextView.class);
    // This lookup uses a numeric id instead of an R constant, and it must equal the value in the
    // field's @BindView.
    target.seekbarContainer = Utils.findRequiredViewAsType(source, 2131429146, "field 'seekbarContainer'", LinearLayout.class);
    target.fullscreenSwitchMode = Utils.findRequiredViewAsType(source, R.id.fullscreen_switch_mode, "field 'fullscreenSwitchMode'", ImageView.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'fullscreen'", ImageView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPlayMediaController target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these seven fields are nulled; controllerPlayView, seekbarContainer and
    // fullscreenSwitchMode keep their references after unbind.
    target.playOrPause = null;
    target.seekTimeMin = null;
    target.currentTime = null;
    target.seekBar = null;
    target.endTime = null;
    target.fullscreen = null;
    target.mute = null;
  }
}
