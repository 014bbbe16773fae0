package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.base.utils.NetworkUtil;

/**
 * A FrameLayout that stands for the video it holds: the list asks its item views for an IVideoController,
 * and this view hands every call to the controller its holder set. Without a controller it holds
 * no video and plays nothing. It also answers the network questions the holder asks before
 * auto-playing.
 */
public class VideoControlFrameLayout extends FrameLayout implements IVideoController, INetStatus {
  private IVideoController videoController;

  public VideoControlFrameLayout(Context context) {
    super(context);
  }

  public VideoControlFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoControlFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setIVideoController(IVideoController videoController) {
    this.videoController = videoController;
  }

  @Override
  public boolean isVideo() {
    return videoController != null && videoController.isVideo();
  }

  @Override
  public View videoView() {
    return videoController == null ? null : videoController.videoView();
  }

  @Override
  public void start() {
    if (videoController != null) {
      videoController.start();
    }
  }

  @Override
  public void start(int playPosition) {
    if (videoController != null) {
      videoController.start(playPosition);
    }
  }

  @Override
  public void pause() {
    if (videoController != null) {
      videoController.pause();
    }
  }

  @Override
  public void load(String videoUrl) {
    if (videoController != null) {
      videoController.load(videoUrl);
    }
  }

  @Override
  public void release() {
    if (videoController != null) {
      videoController.release();
    }
  }

  @Override
  public void mute(boolean isMute) {
    if (videoController != null) {
      videoController.mute(isMute);
    }
  }

  @Override
  public boolean isAuto() {
    return videoController != null && videoController.isAuto();
  }

  @Override
  public boolean isPlaying() {
    return videoController != null && videoController.isPlaying();
  }

  @Override
  public String key() {
    return videoController == null ? null : videoController.key();
  }

  @Override
  public void key(String key) {
    if (videoController != null) {
      videoController.key(key);
    }
  }

  @Override
  public String videoId() {
    return videoController == null ? null : videoController.videoId();
  }

  /**
   * The controller the holder set, for callers that need the holder itself.
   */
  @Override
  public IVideoController proxyController() {
    return videoController;
  }

  @Override
  public boolean isWifi() {
    return NetworkUtil.isWifiConnected(getContext());
  }

  @Override
  public boolean isConnect() {
    return NetworkUtil.getNetworkType() != -1;
  }

  @Override
  public boolean isCellular() {
    return NetworkUtil.isMobileNetworkConnected(getContext());
  }
}
