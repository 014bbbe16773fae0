package com.brarofen.eyepetizer.ui.view;

/**
 * A video item that starts by itself once it is the visible one; starting it from a list means
 * autoPlay.
 */
public interface AutoPlayable extends VideoPlayControl {

  void autoPlay();

  void onNetworkChanged(int networkType);

  /**
   * The item's player was reset from outside; the item shows its cover again.
   */
  void onPlayStateReset();

  @Override
  default void startPlay() {
    autoPlay();
  }
}
