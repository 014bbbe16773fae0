/*
 * Resumes or pauses the detail fragment's video according to the play/pause control's checked
 * state, and logs which action was taken.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class PlayPauseClickListener implements View.OnClickListener {
  final UgcVideoDetailWithUserFragment fragment;

  PlayPauseClickListener(UgcVideoDetailWithUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // At click time, checked means resume and unchecked means pause.
    if (fragment.playOrPause.isChecked()) {
      // The click is logged even without a video view. The paused flag changes only when a player
      // exists, so the flag stays in step with it.
      ManagerUtils
          .logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.RESUME, null, null);
      if (fragment.videoView != null) {
        fragment.videoView.resume();
        fragment.paused = false;
      }
    } else {
      ManagerUtils
          .logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.PAUSE, null, null);
      if (fragment.videoView != null) {
        fragment.videoView.pause();
        fragment.paused = true;
      }
    }
  }
}
