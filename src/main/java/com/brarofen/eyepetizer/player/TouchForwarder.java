/*
 * Sends each touch on its view first to the host's controller container, then to its player view,
 * skipping either when null. It always consumes the event by returning true.
 */
package com.brarofen.eyepetizer.player;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
  final VideoPlayerController host;

  TouchForwarder(VideoPlayerController host) {
    this.host = host;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (host.controllerContainer != null) {
      host.controllerContainer.handleTouchEvent(event);
    }
    if (host.playerView != null) {
      host.playerView.handleTouchEvent(event);
    }
    return true;
  }
}
