package com.brarofen.eyepetizer.player;

import android.view.MotionEvent;

import com.asha.vrlib.MDVRLibrary;

/**
 * Taps on the VR picture are received and ignored; the player's own controls handle touches.
 */
class ErrorListener implements MDVRLibrary.IGestureListener {
  final Vr360VideoView view;

  ErrorListener(Vr360VideoView view) {
    this.view = view;
  }

  @Override
  public void onClick(MotionEvent event) {
  }
}
