package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;

import com.brarofen.eyepetizer.player.PlayerAutoPlayController;

/**
 * The play button, time text and seek bar of a control bar, driven by an autoplay controller once
 * one is bound.
 */
public class MediaControlPresenter {
  private final PlayerControlsHolder holder;

  /**
   * The view must hold the ids PlayerControlsHolder looks up.
   */
  public MediaControlPresenter(View controlView) {
    holder = new PlayerControlsHolder(controlView);
  }

  public void bindController(PlayerAutoPlayController controller) {
    holder.setController(controller);
  }

  /**
   * The last position the seek bar reported, in milliseconds; 0 before any.
   */
  public long getCurrentPosition() {
    return holder.getProgress();
  }
}
