package com.brarofen.eyepetizer.player;

/**
 * Turns the player's states into the controller's ready notification: when the media becomes
 * ready (state 12) the dispatcher's ready listeners are told.
 */
class StateHelper implements PlayerEventDispatcher.PlayerStateListener {
  private VideoPlayerController controller;

  StateHelper(VideoPlayerController controller) {
    this.controller = controller;
    controller.getDispatcher().addStateListener(this);
  }

  @Override
  public void onStateChanged(int state) {
    if (controller != null && state == 12) {
      controller.getDispatcher().notifyReady();
    }
  }

  /**
   * Stops listening; the controller is being released.
   */
  void reset() {
    if (controller != null) {
      controller.getDispatcher().removeStateListener(this);
      controller = null;
    }
  }
}
