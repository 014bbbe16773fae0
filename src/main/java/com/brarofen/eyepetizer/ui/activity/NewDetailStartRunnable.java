/*
 * Runnable that pauses the player held by the given NewDetailActivity each time it runs.
 */
package com.brarofen.eyepetizer.ui.activity;

class NewDetailStartRunnable implements Runnable {

  final NewDetailActivity activity;

  NewDetailStartRunnable(NewDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.player.pausePlayer();
  }
}
