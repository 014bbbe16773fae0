/*
 * Binds the ten annotated views of UgcVideoDetailWithUserFragment by id into its package-visible
 * fields. ButterKnife.bind creates this object in onCreateView and returns it as the Unbinder that
 * the fragment calls in onDestroyView. A missing id or a mismatched view type makes construction
 * fail, so the layout must contain every one of these ids.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

public class UgcVideoDetailWithUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were bound. It is set to null on unbind, which marks this binding as
   * used.
   */
  private UgcVideoDetailWithUserFragment target;

  @UiThread
  public UgcVideoDetailWithUserFragment_ViewBinding(UgcVideoDetailWithUserFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so that a failure message names the field that could not
    // be bound.
    target.videoView = Utils.findRequiredViewAsType(source, 2131430107, "field 'videoView'", VrSwitchVideoView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, 2131430055, "field 'videoCover'", EyepetizerSimpleDraweeView.class);
    target.playOrPause = Utils.findRequiredViewAsType(source, 2131427828, "field 'playOrPause'", CheckBox.class);
    target.currentTime = Utils.findRequiredViewAsType(source, 2131429431, "field 'currentTime'", TextView.class);
    target.timeDivider = Utils.findRequiredViewAsType(source, 2131429432, "field 'timeDivider'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'endTime'", TextView.class);
    target.timeContainer = Utils.findRequiredViewAsType(source, 2131429430, "field 'timeContainer'", LinearLayout.class);
    target.controllerPlayView = Utils.findRequiredViewAsType(source, 2131427829, "field 'controllerPlayView'", RelativeLayout.class);
    target.controllerUgcView = Utils.findRequiredViewAsType(source, 2131427830, "field 'controllerUgcView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcVideoDetailWithUserFragment target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The references are nulled so that the views can be collected after the fragment's view is
    // destroyed, even while the fragment object itself lives on.
    target.videoView = null;
    target.videoCover = null;
    target.playOrPause = null;
    target.currentTime = null;
    target.timeDivider = null;
    target.endTime = null;
    target.controllerUgcView = null;
  }
}
