/*
 * A side panel with a vertical seek bar and up/down buttons that change the music stream volume
 * through AudioManager and mirror the new level on the bar. It is created through inflate, whose
 * onFinishInflate sets up the handler, the audio service and the bar range and starts the panel
 * hidden. setVolume, showFor and hide share the visible, animator and fadingOut state with
 * VolumeHandler, where message 5 posted by showFor fades the panel out after the timeout.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.VerticalSeekBar;

import java.lang.ref.WeakReference;

import internal.ViewInflater;
import internal.VolumeFadeListener;

public class VolumeControllerContainer extends LinearLayout implements View.OnClickListener {

  private AudioManager audioManager;
  private VerticalSeekBar volumeSeekBar;
  private ImageView volumeUpView;
  private ImageView volumeDownView;

  /**
   * Created in onFinishInflate, so showFor and hide need the panel to come from its layout; a
   * constructor alone leaves this null.
   */
  private Handler handler;
  private boolean visible;
  private ViewPropertyAnimator animator;
  private boolean fadingOut;
  /**
   * Kept from the constructor because onFinishInflate needs it to fetch the audio service.
   */
  private Context context;

  public static boolean isFadingOut(VolumeControllerContainer container) {
    return container.fadingOut;
  }

  public static boolean setFadingOut(VolumeControllerContainer container, boolean fadingOut) {
    container.fadingOut = fadingOut;
    return fadingOut;
  }

  public VolumeControllerContainer(Context context) {
    super(context);
    this.context = context;
  }

  public VolumeControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public VolumeControllerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public static VolumeControllerContainer inflate(Context context) {
    return (VolumeControllerContainer) ViewInflater.inflate(context,
        R.layout.view_media_volume_container);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    handler = new VolumeHandler(this);
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    volumeSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);

    // The bar's range is the stream maximum with secondary progress filled to it; the current
    // level is read here once and afterwards only in setVolume.
    volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    volumeSeekBar.setSecondaryProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    volumeSeekBar.setMax(max);
    volumeSeekBar.setSecondaryProgress(max);
    volumeDownView = (ImageView) findViewById(R.id.volume_down);
    volumeUpView = (ImageView) findViewById(R.id.volume_up);
    volumeUpView.setOnClickListener(this);
    volumeDownView.setOnClickListener(this);
    setVisibility(GONE);
  }

  public void setVolume(float x) {
    // Offsets below 50 in size neither change volume nor show the panel; for example 30 is
    // ignored, while 51 lowers and -51 raises by one step.
    if (Math.abs(x) < 50) {
      return;
    }
    show();
    if (x < 0) {
      // Flags of 0 leave out FLAG_SHOW_UI, so the system volume panel is not shown.
      audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
          AudioManager.ADJUST_RAISE, 0);
    } else {
      audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
          AudioManager.ADJUST_LOWER, 0);
    }
    // The level is read back after the change because a step can be clamped at 0 or at the
    // maximum.
    int volumeLevel = audioManager
        .getStreamVolume(AudioManager.STREAM_MUSIC);
    volumeSeekBar.setProgress(volumeLevel);
    volumeSeekBar.invalidate();
  }

  public void show() {
    showFor(5000);
  }

  public void showFor(int timeout) {
    // A hidden panel restarts its fade-in from alpha 0, cancelling a running fade-out first; a
    // visible one only gets its timer renewed.
    if (!visible) {
      if (animator != null) {
        fadingOut = true;
        animator.cancel();
      }
      setAlpha(0);
      setVisibility(VISIBLE);
      animate().alpha(1f).setDuration(500).start();
      visible = true;
    }
    // Message 5, the delayed hide, is cleared before reposting so only the latest timeout applies;
    // with timeout 0 nothing new is scheduled.
    handler.removeMessages(6);
    handler.sendEmptyMessage(6);
    Message msg = handler.obtainMessage(5);
    if (timeout != 0) {
      handler.removeMessages(5);
      handler.sendMessageDelayed(msg, timeout);
    }
  }

  public void hide(boolean fade) {
    try {
      // Message 6 is dropped on every hide; a pending message 5 stays queued.
      handler.removeMessages(6);
      if (fade) {
        fadingOut = false;
        animator = animate().alpha(0f)
            .setDuration(500)
            .setListener(new VolumeFadeListener(this));
        animator.start();
      } else {
        setVisibility(GONE);
      }
    } catch (IllegalArgumentException e) {
    }
    // Cleared even when the animation setup throws IllegalArgumentException, so the next show
    // fades in again.
    visible = false;
  }


  @Override public void onClick(View v) {
    // The up button passes a negative offset, which raises the volume; show runs again after any
    // click to restart the hide timer.
    if (v.getId() == R.id.volume_up) {
      setVolume(-51);
    }
    if (v.getId() == R.id.volume_down) {
      setVolume(51);
    }
    show();
  }

  static class VolumeHandler extends Handler {

    /**
     * The weak reference lets the panel be collected while messages are queued; messages handled
     * after that are ignored.
     */
    private final WeakReference<VolumeControllerContainer> containerRef;

    VolumeHandler(VolumeControllerContainer container) {
      containerRef = new WeakReference<VolumeControllerContainer>(container);
    }

    @Override public void handleMessage(Message msg) {
      VolumeControllerContainer container = containerRef.get();
      if (container == null) {
        return;
      }
      switch (msg.what) {
        case 5: {
          container.hide(true);
          break;
        }
        case 6: {
          if (container.visible) {
            obtainMessage(6);
          }
        }
        break;
      }
    }
  }
}
