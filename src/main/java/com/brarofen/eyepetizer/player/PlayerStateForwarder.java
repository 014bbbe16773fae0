/*
 * Passes each player state change straight on to the host controller's dispatcher, without
 * filtering or translating it.
 */
package com.brarofen.eyepetizer.player;

class PlayerStateForwarder implements PlayerEventDispatcher.PlayerStateListener {
  final VideoPlayerController host;

  PlayerStateForwarder(VideoPlayerController host) {
    this.host = host;
  }

  @Override
  public void onStateChanged(int state) {
    host.dispatcher.notifyStateChanged(state);
  }
}
