package com.brarofen.eyepetizer.player;

import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;

/**
 * The VR library's surface is where the video goes: it is kept by the view and handed to the
 * player, if one exists.
 */
class ProjectionListener implements MDVRLibrary.IOnSurfaceReadyCallback {
  final Vr360VideoView view;

  ProjectionListener(Vr360VideoView view) {
    this.view = view;
  }

  @Override
  public void onSurfaceReady(Surface surface) {
    view.surface = surface;
    if (view.mediaPlayer != null) {
      view.mediaPlayer.setSurface(surface);
    }
  }
}
