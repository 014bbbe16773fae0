/*
 * Adds binding an IVideoBundle and showing or hiding the speaker, time and cover overlays, and
 * narrows videoView to VrSwitchVideoView.
 */
package com.brarofen.eyepetizer.cards.widget;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.player.VrSwitchVideoView;

public interface IVideoPlayer extends IVideoController {

  IVideoPlayer bind(@NonNull IVideoBundle bundle);

  IVideoBundle getBundle();

  IVideoPlayer showSpeaker(boolean isShow);

  IVideoPlayer showTime(boolean isShow);

  IVideoPlayer showCover(boolean isShow);

  @Override
  VrSwitchVideoView videoView();

}
