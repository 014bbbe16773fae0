/*
 * Relays cast-player callbacks to a VideoPlayerController. A player info update marks the host as
 * casting, while a disconnect clears that flag, calls disconnectAll, then clears the host's cast
 * state.
 */
package com.brarofen.eyepetizer.player;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.brarofen.eyepetizer.player.cast.listener.CastPlayerListener;

class HostCastListener implements CastPlayerListener {
  final VideoPlayerController host;

  HostCastListener(VideoPlayerController host) {
    this.host = host;
  }

  @Override
  public void onPlayerDisconnected() {
    host.casting = false;
    VideoPlayerController.disconnectAll();
    host.clearCast();
  }

  @Override
  public void onPlayerInfoUpdate(LelinkPlayerInfo playerInfo) {
    host.casting = true;
  }
}
