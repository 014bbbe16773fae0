/*
 * Forwards each video-change event from the player dispatcher to the container's static
 * bindNextModel, with the container this listener was built for and the new model.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

/**
 * Shows the controller's new next video in the overlay.
 */
class MediaNextVideoListener implements PlayerEventDispatcher.VideoChangeListener {
  final MediaNextContainer container;

  MediaNextVideoListener(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void onVideoChanged(VideoModel model) {
    MediaNextContainer.bindNextModel(container, model);
  }
}
