package com.brarofen.eyepetizer.player;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.brarofen.eyepetizer.player.cast.manager.CastPlayerManager;
import com.brarofen.eyepetizer.util.ThreadHelper;

/**
 * Brings the cast device's player events to the controller: while casting, the device's position
 * moves the controller's progress, and when the device stops, completes or fails, the cast
 * listeners hear of the disconnect and the dispatcher's cast state listener of the stop. The cast
 * SDK may call from any thread, so everything is passed to the main thread.
 */
class PlayerHelper implements INewPlayerListener {
  private VideoPlayerController controller;

  PlayerHelper(VideoPlayerController controller) {
    this.controller = controller;
    CastPlayerManager.getInstance().addListener(this);
  }

  /**
   * Stops listening to the cast player; the controller is being released.
   */
  void reset() {
    CastPlayerManager.getInstance().removeListener(this);
    controller = null;
  }

  private void onCastEnded() {
    ThreadHelper.runOnMainThread(() -> {
      VideoPlayerController host = controller;
      if (host == null || !host.casting) {
        return;
      }
      host.getDispatcher().notifyCast(2, null);
      if (host.getDispatcher().getPlayer() != null) {
        host.getDispatcher().getPlayer().onCastStopped();
      }
    });
  }

  @Override
  public void onLoading(CastBean castBean) {
  }

  @Override
  public void onStart(CastBean castBean) {
  }

  @Override
  public void onPause(CastBean castBean) {
  }

  @Override
  public void onStop(CastBean castBean) {
    onCastEnded();
  }

  @Override
  public void onCompletion(CastBean castBean, int category) {
    onCastEnded();
  }

  @Override
  public void onError(CastBean castBean, int category, int what) {
    onCastEnded();
  }

  @Override
  public void onInfo(CastBean castBean, int category, int what) {
  }

  @Override
  public void onInfo(CastBean castBean, int category, String msg) {
  }

  /**
   * The device counts in seconds; the controller in milliseconds.
   */
  @Override
  public void onPositionUpdate(CastBean castBean, long position, long duration) {
    ThreadHelper.runOnMainThread(() -> {
      VideoPlayerController host = controller;
      if (host != null && host.casting) {
        host.updateProgress((int) (position * 1000), (int) (duration * 1000));
      }
    });
  }

  @Override
  public void onSeekComplete(CastBean castBean, int position) {
  }

  @Override
  public void onVolumeChanged(CastBean castBean, float volume) {
  }
}
