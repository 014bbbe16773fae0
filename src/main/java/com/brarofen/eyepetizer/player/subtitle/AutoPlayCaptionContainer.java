/*
 * Shows subtitles for an autoplaying list video. The progress comes from the autoplay controller's
 * playback tracker rather than from a player dispatcher, and each report is handed to
 * CaptionContainer.onProgress.
 */
package com.brarofen.eyepetizer.player.subtitle;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.player.PlayerAutoPlayController;

/**
 * The subtitles of an autoplaying list video, following the autoplay controller's progress.
 */
public class AutoPlayCaptionContainer extends CaptionContainer {

  public AutoPlayCaptionContainer(Context context) {
    super(context);
  }

  public AutoPlayCaptionContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayCaptionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setController(PlayerAutoPlayController controller) {
    // The duration and buffer ratio are dropped, since choosing a caption needs only the video
    // model and the position in milliseconds.
    controller.getPlaybackTracker().addProgressListener(
        (model, timeMs, durationMs, bufferRatio) -> onProgress(model, timeMs));
  }
}
