package com.brarofen.eyepetizer.ui.view;

/**
 * A list item that plays a video in place. Lists keep at most one playing: they release the
 * current one before starting the next.
 */
public interface VideoPlayControl extends ListItem {

  boolean isPlaying();

  void startPlay();

  void release();

  /**
   * Called before play when an item becomes the current one. Items that build their player when
   * they start need nothing here.
   */
  default void prepare() {
  }

  default void play() {
    startPlay();
  }

  /**
   * The connection came or went. Items that only play on demand need nothing here; an autoplaying
   * item mutes or resumes its player.
   */
  default void onNetworkStateChanged(boolean isConnected) {
  }
}
