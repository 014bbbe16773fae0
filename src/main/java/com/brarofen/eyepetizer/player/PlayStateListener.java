package com.brarofen.eyepetizer.player;

import com.asha.vrlib.MDVRLibrary;

/**
 * Hears that the device cannot do an interactive mode; the view stays in the mode it has, so the
 * notice is only received.
 */
class PlayStateListener implements MDVRLibrary.INotSupportCallback {
  final Vr360VideoView view;

  PlayStateListener(Vr360VideoView view) {
    this.view = view;
  }

  @Override
  public void onNotSupport(int mode) {
  }
}
