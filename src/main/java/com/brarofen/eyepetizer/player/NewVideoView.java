package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.SafeTextureRenderView;
import com.brarofen.eyepetizer.player.widget.Vr360RenderView;

import java.io.IOException;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * The app's video view: a render view at child index 0 and a media player from
 * PlayerUtils.createPlayer(). Loading a path opens the player at once; playback starts only when
 * asked (play, start, resume and their other names), so a start asked for while the media is still
 * being prepared runs as soon as it is ready.
 *
 * States: -1 error, 0 idle, 1 preparing, 11 loading the media, 12 ready, 21 playing, 23 paused,
 * 31 completed. Listeners hear only real changes.
 */
public class NewVideoView extends FrameLayout {
  public static final int STATE_ERROR = -1;
  public static final int STATE_IDLE = 0;
  public static final int STATE_PREPARING = 1;
  public static final int STATE_BUFFERING = 11;
  public static final int STATE_PREPARED = 12;
  public static final int STATE_PLAYING = 21;
  public static final int STATE_PAUSED = 23;
  public static final int STATE_COMPLETED = 31;

  protected IRenderView renderView;
  IMediaPlayer mediaPlayer;
  boolean muted;

  private PlayerEventDispatcher.PlayerStateListener stateChangeListener;
  private Runnable firstFrameCallback;
  private ImageView muteButton;
  private IRenderView.ISurfaceHolder surfaceHolder;
  private String url;
  private int currentState = STATE_IDLE;
  private int targetState = STATE_IDLE;
  /** A seek asked for before the media was ready; applied once it is. */
  private int seekWhenPrepared;
  private int bufferPercentage;
  private int surfaceWidth;
  private int surfaceHeight;
  private int aspectRatio = -1;
  private boolean looping;
  private float speed = 1.0f;
  private float leftVolume = 1.0f;
  private float rightVolume = 1.0f;

  private final IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {
    @Override
    public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
      surfaceHolder = holder;
      if (mediaPlayer != null) {
        holder.bindToMediaPlayer(mediaPlayer);
      }
    }

    @Override
    public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
      surfaceWidth = width;
      surfaceHeight = height;
    }

    @Override
    public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
      surfaceHolder = null;
      if (mediaPlayer != null) {
        holder.bindToMediaPlayer(null);
      }
    }
  };

  public NewVideoView(Context context) {
    super(context);
    rebuildRenderView();
  }

  public NewVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rebuildRenderView();
  }

  public NewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    rebuildRenderView();
  }

  /**
   * The view the video is drawn on; subclasses pick another kind.
   */
  protected IRenderView createRenderView() {
    return new SafeTextureRenderView(getContext());
  }

  /**
   * Replaces the render view with a new one from createRenderView(), keeping the player bound.
   */
  protected void rebuildRenderView() {
    if (renderView != null) {
      renderView.removeRenderCallback(renderCallback);
      removeView(renderView.getView());
      surfaceHolder = null;
    }
    renderView = createRenderView();
    if (renderView == null) {
      return;
    }
    if (aspectRatio >= 0) {
      renderView.setAspectRatio(aspectRatio);
    }
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    addView(renderView.getView(), 0, params);
    renderView.addRenderCallback(renderCallback);
  }

  /**
   * Runs first on every state change, before the listeners hear of it.
   */
  protected void onCurrentStateChanged(int currentState) {
    setKeepScreenOn(currentState == STATE_PLAYING);
  }

  /**
   * Tells the state listener; subclasses that keep their own listener override this.
   */
  protected void onPlayerStateChanged(int state) {
    if (stateChangeListener != null) {
      stateChangeListener.onStateChanged(state);
    }
  }

  private void setCurrentState(int state) {
    if (currentState == state) {
      return;
    }
    currentState = state;
    onCurrentStateChanged(state);
    onPlayerStateChanged(state);
  }

  public void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener stateChangeListener) {
    this.stateChangeListener = stateChangeListener;
  }

  /**
   * Called once when the first picture of newly opened media would show.
   */
  public void setOnFirstFrameCallback(Runnable callback) {
    firstFrameCallback = callback;
  }

  // ---- loading ----

  public void setVideoPath(String path) {
    url = path;
    seekWhenPrepared = 0;
    openVideo();
  }

  public void setVideoUrl(String url) {
    setVideoPath(url);
  }

  public void setDataSource(String url) {
    setVideoPath(url);
  }

  /**
   * Loads the URL in place of the current media (the name is the callers').
   */
  public void setCoverUrl(String url) {
    setVideoPath(url);
  }

  public void openVideo(String url) {
    setVideoPath(url);
  }

  /**
   * Loads the URL and plays it as soon as it is ready.
   */
  public void playUrl(String url) {
    setVideoPath(url);
    start();
  }

  private void openVideo() {
    if (url == null || url.isEmpty()) {
      return;
    }
    releasePlayer(false);
    mediaPlayer = PlayerUtils.createPlayer();
    mediaPlayer.setOnPreparedListener(this::onPrepared);
    mediaPlayer.setOnCompletionListener(mp -> {
      targetState = STATE_COMPLETED;
      setCurrentState(STATE_COMPLETED);
    });
    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
      targetState = STATE_ERROR;
      setCurrentState(STATE_ERROR);
      return true;
    });
    mediaPlayer.setOnInfoListener((mp, what, extra) -> {
      if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && firstFrameCallback != null) {
        firstFrameCallback.run();
      }
      return true;
    });
    mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
    mediaPlayer.setLooping(looping);
    applyVolume();
    applySpeed();
    if (surfaceHolder != null) {
      surfaceHolder.bindToMediaPlayer(mediaPlayer);
    }
    bufferPercentage = 0;
    try {
      mediaPlayer.setDataSource(url);
    } catch (IOException | IllegalArgumentException e) {
      targetState = STATE_ERROR;
      setCurrentState(STATE_ERROR);
      return;
    }
    setCurrentState(STATE_PREPARING);
    mediaPlayer.prepareAsync();
    setCurrentState(STATE_BUFFERING);
  }

  private void onPrepared(IMediaPlayer mp) {
    setCurrentState(STATE_PREPARED);
    if (seekWhenPrepared != 0) {
      mediaPlayer.seekTo(seekWhenPrepared);
      seekWhenPrepared = 0;
    }
    if (targetState == STATE_PLAYING) {
      start();
    }
  }

  /**
   * Opens the last media again when its player was released (for example by pauseVideo's caller
   * going away), keeping the position.
   */
  public void restoreVideo() {
    if (mediaPlayer == null && url != null) {
      openVideo();
    }
  }

  // ---- playback ----

  /**
   * Whether playback is on: playing, or to play as soon as the media is ready. A paused, completed
   * or failed video is not, so the controller's resumeIfNeeded starts it again.
   */
  public boolean isInPlaybackState() {
    return mediaPlayer != null && targetState == STATE_PLAYING;
  }

  /**
   * Whether the media is ready for the player's calls (start, pause, seek, position).
   */
  private boolean isPrepared() {
    return mediaPlayer != null
        && currentState != STATE_ERROR
        && currentState != STATE_IDLE
        && currentState != STATE_PREPARING
        && currentState != STATE_BUFFERING;
  }

  public void start() {
    if (isPrepared()) {
      mediaPlayer.start();
      setCurrentState(STATE_PLAYING);
    }
    targetState = STATE_PLAYING;
  }

  public void play() {
    play(false);
  }

  /**
   * With fromStart, completed media plays again from the beginning.
   */
  public void play(boolean fromStart) {
    if (fromStart && currentState == STATE_COMPLETED) {
      seekTo(0);
    }
    start();
  }

  public void startPlayback() {
    start();
  }

  public void startVideo() {
    start();
  }

  public void resume() {
    start();
  }

  public void resumePlayer() {
    start();
  }

  public void restart() {
    seekTo(0);
    start();
  }

  public void pause() {
    if (isPrepared() && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      setCurrentState(STATE_PAUSED);
    }
    targetState = STATE_PAUSED;
  }

  public void pauseVideo() {
    pause();
  }

  public void pausePlayer() {
    pause();
  }

  public void pausePlayback() {
    pause();
  }

  public void seekTo(int position) {
    if (isPrepared()) {
      mediaPlayer.seekTo(position);
      seekWhenPrepared = 0;
    } else {
      seekWhenPrepared = position;
    }
  }

  public void seekToPosition(int position) {
    seekTo(position);
  }

  /**
   * Seeks now when the media is ready and returns true; otherwise the seek waits for it.
   */
  public boolean trySeek(int position) {
    boolean now = isPrepared();
    seekTo(position);
    return now;
  }

  public void stop() {
    stopPlayback();
  }

  public void stopPlayback() {
    stopPlayback(true);
  }

  /**
   * Stops and frees the player; the media stays loaded for restoreVideo. With clearTarget a start
   * asked for earlier is forgotten.
   */
  public void stopPlayback(boolean clearTarget) {
    if (mediaPlayer != null) {
      if (isPrepared()) {
        seekWhenPrepared = getCurrentPosition();
      }
      mediaPlayer.stop();
    }
    releasePlayer(clearTarget);
  }

  public void releasePlayer(boolean clearTarget) {
    if (mediaPlayer != null) {
      if (surfaceHolder != null) {
        surfaceHolder.bindToMediaPlayer(null);
      }
      mediaPlayer.release();
      mediaPlayer = null;
      setCurrentState(STATE_IDLE);
    }
    if (clearTarget) {
      targetState = STATE_IDLE;
    }
  }

  public void release() {
    releasePlayer(true);
  }

  public void releaseVideo() {
    releasePlayer(true);
  }

  /**
   * Frees the player and the render view; the view is not used again.
   */
  public void destroy() {
    releasePlayer(true);
    if (renderView != null) {
      renderView.removeRenderCallback(renderCallback);
      removeView(renderView.getView());
      renderView = null;
    }
    stateChangeListener = null;
    firstFrameCallback = null;
  }

  public boolean isPlaying() {
    return isPrepared() && mediaPlayer.isPlaying();
  }

  public boolean isVrPlaying() {
    return isPlaying() && renderView instanceof Vr360RenderView;
  }

  public int getState() {
    return currentState;
  }

  public int getPlayerState() {
    return currentState;
  }

  public int getCurrentPosition() {
    return isPrepared() ? (int) mediaPlayer.getCurrentPosition() : 0;
  }

  /**
   * -1 until the media is ready.
   */
  public int getDuration() {
    return isPrepared() ? (int) mediaPlayer.getDuration() : -1;
  }

  public int getBufferPercentage() {
    return mediaPlayer != null ? bufferPercentage : 0;
  }

  public int getSurfaceWidth() {
    return surfaceWidth;
  }

  public int getSurfaceHeight() {
    return surfaceHeight;
  }

  // ---- settings ----

  public void setLooping(boolean looping) {
    this.looping = looping;
    if (mediaPlayer != null) {
      mediaPlayer.setLooping(looping);
    }
  }

  /**
   * Turbo play repeats the video without end.
   */
  public void setTurborPlay(boolean turboPlay) {
    setLooping(turboPlay);
  }

  public void setSpeed(float speed) {
    this.speed = speed;
    applySpeed();
  }

  private void applySpeed() {
    if (mediaPlayer instanceof AbstractMediaPlayer) {
      ((AbstractMediaPlayer) mediaPlayer).setSpeed(speed);
    }
  }

  public void setVolume(float leftVolume, float rightVolume) {
    this.leftVolume = leftVolume;
    this.rightVolume = rightVolume;
    applyVolume();
  }

  private void applyVolume() {
    if (mediaPlayer != null) {
      if (muted) {
        mediaPlayer.setVolume(0, 0);
      } else {
        mediaPlayer.setVolume(leftVolume, rightVolume);
      }
    }
  }

  public boolean isMute() {
    return muted;
  }

  /**
   * One of MeasureHelper's aspect ratio modes for the render view. Returns whether a render view
   * took it.
   */
  public boolean setDisplayMode(int mode) {
    aspectRatio = mode;
    if (renderView == null) {
      return false;
    }
    renderView.setAspectRatio(mode);
    return true;
  }

  /**
   * Shows a mute button in the bottom-right corner that switches the sound off and on.
   */
  public void setShowMuteUI(boolean show) {
    if (show && muteButton == null) {
      muteButton = new ImageView(getContext());
      muteButton.setImageResource(muted ? R.drawable.ic_landing_advertise_video_mute
          : R.drawable.ic_landing_advertise_video_cancel_mute);
      muteButton.setOnClickListener(new MuteToggleListener(this));
      addView(muteButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
    if (muteButton != null) {
      muteButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }
}
