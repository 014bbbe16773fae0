/*
 * Defines playback control for a video view: start, pause, load, release, mute, state queries and
 * a string key with getter and setter.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.view.View;

public interface IVideoController {
  boolean isVideo();

  View videoView();

  void start();

  void start(int playPosition);

  void pause();

  void load(String videoUrl);

  void release();

  void mute(boolean isMute);

  boolean isAuto();

  boolean isPlaying();

  String key();

  void key(String key);

  String videoId();

  IVideoController proxyController();
}
