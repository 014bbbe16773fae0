package com.brarofen.eyepetizer.player.widget.videoplayer;

/**
 * The delayed hide of the next-video overlay: it fades out.
 */
class MediaNextHideRunnable implements Runnable {
  final MediaNextContainer container;

  MediaNextHideRunnable(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void run() {
    container.setShown(true);
  }
}
