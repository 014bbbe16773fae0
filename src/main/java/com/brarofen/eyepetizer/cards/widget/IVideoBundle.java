/*
 * Holds one video's data plus the playback state a player updates: mute, saved position and play
 * count. Setters return the bundle so calls can be chained.
 */
package com.brarofen.eyepetizer.cards.widget;

import com.brarofen.eyepetizercard.model.Duration;

public interface IVideoBundle {

  String videoId();

  String video();

  String preVideo();

  String videoType();

  String cover();

  boolean isMute();

  IVideoBundle toggleMute();

  int playPosition();

  IVideoBundle playPosition(int position);

  IVideoBundle playCount(int count);

  int playCount();

  IVideoBundle playCountPlus(int step);

  int loadingMode();

  int cycleCount();

  Duration duration();

  boolean isCompleted();
}
