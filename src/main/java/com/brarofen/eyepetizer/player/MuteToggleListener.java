/*
 * Click handler that flips a NewVideoView between muted and full volume. It sets both channels to
 * 0 or 1, swaps the clicked view's image (so the view must be an ImageView), and records the new
 * muted flag.
 */
package com.brarofen.eyepetizer.player;

import android.view.View;
import android.widget.ImageView;

class MuteToggleListener implements View.OnClickListener {
  final NewVideoView videoView;

  MuteToggleListener(NewVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onClick(View event) {
    if (!videoView.muted) {
      videoView.mediaPlayer.setVolume(0, 0);
      ((ImageView) event).setImageResource(2131231486);
      videoView.muted = true;
      return;
    }
    videoView.mediaPlayer.setVolume(1, 1);
    ((ImageView) event).setImageResource(2131231485);
    videoView.muted = false;
  }
}
