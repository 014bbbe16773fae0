/*
 * End callback for the video ad overlay that sets the detail activity's player back to volume
 * level 1.0, skipping the call when no player exists.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.advertise.binding.VideoAdOverlay;

class PlayerEndCallback implements VideoAdOverlay.EndCallback {

  final NewDetailActivity activity;

  PlayerEndCallback(NewDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void end() {
    if (activity.player != null) {
      activity.player.setVolumeLevel(1.0F);
    }
  }
}
