/*
 * Mirrors the player's position and buffering on a 0–1000 seek bar that ignores touch.
 * setController subscribes to the controller's dispatcher. Time events set both progresses.
 * Visibility and orientation events recompute the bar's opacity from the stored controls flag and
 * the controller's fullscreen state.
 */
package com.brarofen.eyepetizer.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.brarofen.eyepetizer.player.VideoPlayerController;

/**
 * The thin progress line under the detail player. It only shows the progress and the buffered
 * share (per mille), takes no touch, and is hidden in fullscreen and while the controls show.
 */
public class VideoPlayerMinSeekBar extends SeekBar {
  private VideoPlayerController controller;
  private boolean controlsVisible;

  public VideoPlayerMinSeekBar(Context context) {
    super(context);
    setMax(1000);
  }

  public VideoPlayerMinSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMax(1000);
  }

  public VideoPlayerMinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setMax(1000);
  }

  public void setController(VideoPlayerController controller) {
    this.controller = controller;
    controller.getDispatcher().addTimeListener((timeMs, durationMs, bufferRatio) -> {
      if (durationMs > 0) {
        // Scales the position to the 0–1000 range set in each constructor: 30000 ms of 120000 ms
        // gives 250. The durationMs check skips events with no duration yet, which would divide by
        // zero.
        setProgress((int) (timeMs * 1000 / durationMs));
        setSecondaryProgress((int) (bufferRatio * 1000));
      }
    });
    controller.getDispatcher().addVisibilityListener(visible -> {
      controlsVisible = visible;
      refreshVisibility();
    });
    controller.getDispatcher().addOrientationListener(fullscreen -> refreshVisibility());
    refreshVisibility();
  }

  private void refreshVisibility() {
    // Opacity is used rather than visibility, so the bar keeps its place in the layout. controller
    // must already be set, as setController ensures before its own call.
    setAlpha(controlsVisible || controller.isFullscreen() ? 0f : 1f);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }
}
