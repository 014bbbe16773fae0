package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

/**
 * Seek bar of the autoplay player. It follows the controller's progress (kept per mille, so any
 * length fits) and the buffered share, and a drag seeks the controller when the finger lifts. The
 * listener hears every progress update and each start of playing (state 21).
 */
public class AutoPlayVideoPlayerSeekBar extends SeekBar {

  public interface SeekBarProgressListener {
    void onProgressChanged(long position, long duration);

    void onPlaying();
  }

  protected PlayerAutoPlayController controller;
  private SeekBarProgressListener listener;
  private boolean tracking;

  public AutoPlayVideoPlayerSeekBar(Context context) {
    super(context);
    init();
  }

  public AutoPlayVideoPlayerSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AutoPlayVideoPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setMax(1000);
    setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (controller != null && controller.getDuration() > 0) {
          // Per mille of the length: 250 of a 120000 ms video seeks to 30000.
          controller.setSeekPosition((int) ((long) seekBar.getProgress() * controller.getDuration() / 1000));
        }
      }
    });
  }

  public void setListener(SeekBarProgressListener listener) {
    this.listener = listener;
  }

  public void setController(PlayerAutoPlayController controller) {
    attachController(controller);
  }

  /**
   * Starts following the controller's progress and state.
   */
  protected void attachController(PlayerAutoPlayController controller) {
    this.controller = controller;
    PlayerEventDispatcher tracker = controller.getPlaybackTracker();
    tracker.addProgressListener((model, timeMs, durationMs, bufferRatio) -> {
      if (durationMs <= 0) {
        return;
      }
      if (!tracking) {
        setProgress((int) (timeMs * 1000 / durationMs));
      }
      setSecondaryProgress((int) (bufferRatio * 1000));
      if (listener != null) {
        listener.onProgressChanged(timeMs, durationMs);
      }
    });
    tracker.addStateListener(state -> {
      if (state == 21 && listener != null) {
        listener.onPlaying();
      }
    });
  }
}
