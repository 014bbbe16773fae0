/*
 * Binding that ButterKnife.bind creates for AutoPlayInfoContainer: it assigns the container's
 * views by id and attaches a replay handler to the reload button. The handler logs a click event,
 * rewinds the shared controller to position 0, restores playback and resets the panel. unbind
 * clears several view fields and detaches that handler, and it can run only once.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.EyepetizerLogManager;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class AutoPlayInfoContainer_ViewBinding implements Unbinder {
  private AutoPlayInfoContainer target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View reloadVideoView;

  @UiThread
  public AutoPlayInfoContainer_ViewBinding(final AutoPlayInfoContainer target, View source) {
    this.target = target;

    View view;
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.account_error, "field 'errorContainer'", MediaErrorContainer.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.cellularAlert = Utils.findRequiredViewAsType(source, R.id.cellular_alert, "field 'cellularAlert'", CustomFontTextView.class);
    // The button is looked up as a plain View first so the listener can be set on it, then cast
    // for the field. The description names both the field and the click method for error messages.
    view = Utils.findRequiredView(source, R.id.reload_video_flow, "field 'reloadVideoButton' and method 'reloadVideo'");
    target.reloadVideoButton = Utils.castView(view, R.id.reload_video_flow, "field 'reloadVideoButton'", ImageView.class);
    reloadVideoView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it handled, so a quick
    // double tap replays only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        EyepetizerLogManager.logClick(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.PLAY, "replay", null);
        // The controller is read at click time rather than at bind time, because setController
        // runs after binding; a click therefore needs setController to have run.
        PlayerAutoPlayController controller = target.controller;
        // 不继续播放从头开始
        controller.setSeekPosition(0);
        // The position is set to 0 before restorePlayback so playback starts from the beginning.
        // reset then resumes the controller, clears the type and hides the panel.
        controller.restorePlayback();
        target.reset();
      }
    });
    target.opVideoView = Utils.findRequiredViewAsType(source, R.id.layout_op_video_views, "field 'opVideoView'", RelativeLayout.class);
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animation_container, "field 'animationContainer'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.shareBackground = Utils.findRequiredViewAsType(source, R.id.share_background, "field 'shareBackground'", EyepetizerSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPlayInfoContainer target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorContainer = null;
    target.playIcon = null;
    target.cellularAlert = null;
    target.opVideoView = null;
    target.animationContainer = null;
    target.container = null;

    // Detaching the listener drops its captured reference to target before the view field is
    // cleared.
    reloadVideoView.setOnClickListener(null);
    reloadVideoView = null;
  }
}
