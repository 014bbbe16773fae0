/*
 * Overlays a VideoPlayer with playback controls: play/pause, a 0–1000 seek bar with time labels, a
 * normal/high definition switch, and favorite, share and close buttons. setVideo starts a handler
 * tick that calls updateProgress once a second, which moves the bar, toggles the loading bar of
 * the parent VideoControllerView and may queue switchRunnable when the high-definition buffer runs
 * low. show fades the controls in and queues a message that fades them out after a timeout, and
 * media keys drive the player and re-show the controls. The parent is cast to VideoControllerView
 * and the context to Activity.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.Formatter;
import java.util.Locale;

import o.CloseClickListener;
import o.FadeOutAnimatorListener;
import o.FavoriteClickListener;
import o.HighModeClickListener;
import o.NormalModeClickListener;
import o.PlayStatusClickListener;
import o.ProgressUpdateRunnable;
import o.SeekBarChangeListener;
import o.VideoInfoCallback;
import o.VideoLogHelper;
import o.VideoPlayer;
import o.VideoShareClickListener;
import o.ViewInflater;

/**
 * 视频播放器媒体控制器容器
 */
public class MediaControllerContainer extends RelativeLayout {
  private static final String TAG = MediaControllerContainer.class.getSimpleName();

  @BindView(R.id.play_mode_container)
  ViewGroup playModeContainer;
  @BindView(R.id.play_high_mode)
  ImageView highMode;
  @BindView(R.id.play_normal_mode)
  ImageView normalMode;
  @BindView(R.id.video_favorite)
  ImageView videoFavorite;
  @BindView(R.id.video_share)
  ImageView videoShare;
  @BindView(R.id.time)
  TextView endTime;
  @BindView(R.id.time_current)
  public TextView currentTime;
  @BindView(R.id.controller_close)
  ImageView closePlayer;
  @BindView(R.id.controller_play_status)
  RadioButton playOrPause;
  @BindView(R.id.video_player_video_title)
  TextView videoTitleTextView;
  @BindView(R.id.media_controller_progress)
  SeekBar progressBar;

  /**
   * True from the start of show until hide is called; an animated fade-out can still be running
   * after it turns false.
   */
  private boolean showing;
  /**
   * Set just before show cancels a running fade and cleared when hide starts a new fade.
   */
  private boolean hideAnimating;
  /**
   * Stops updateProgress from posting switchRunnable again while one is already pending; cleared
   * once the buffer recovers.
   */
  private boolean switchScheduled;
  /**
   * Last positive duration in ms reported by the player, or -1 after setVideo until one arrives.
   */
  private int duration;
  /**
   * Position from the previous updateProgress call, compared with the new one to detect a stall.
   */
  private int lastPosition;
  private Handler handler;
  private VideoPlayer videoView;
  private boolean progressUpdatesPaused;
  private boolean localVideoFile;
  private VideoModel videoModel;
  private View.OnClickListener videoShareListener;
  private boolean favorited;

  private ViewPropertyAnimator fadeAnimator;

  /**
   * Posted 5 s after the high-definition buffer runs low, and removed when the buffer recovers or
   * a new video is set.
   */
  private final Runnable switchRunnable = new ProgressUpdateRunnable(this);

  private Context hostContext;

  public MediaControllerContainer(Context context) {
    this(context, null);
  }

  public MediaControllerContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaControllerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.hostContext = context;
  }

  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);

  public boolean isShowing() {
    return showing;
  }

  /**
   * The cast holds only if the layout's root element is this class.
   */
  public static MediaControllerContainer inflate(Context context) {
    return (MediaControllerContainer) ViewInflater.inflate(context, R.layout.view_media_controller_container);
  }

  /**
   * Views are bound before the listener setup that uses them, and the handler is created before
   * show or setVideo can post to it. The controls start GONE until show is called.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    handler = new ControllerHandler();
    bindClickListeners();
    setVisibility(GONE);
    bindFavoriteShareClicks();
  }

  private void bindClickListeners() {
    if (progressBar != null) {
      progressBar.setOnSeekBarChangeListener(seekBarListener);
      // Progress is counted in thousandths of the duration, the same scale updateProgress writes.
      progressBar.setMax(1000);
    }
    if (playOrPause != null) {
      playOrPause.setOnClickListener(new PlayStatusClickListener(this));
    }
    if (closePlayer != null) {
      closePlayer.setOnClickListener(new CloseClickListener(this));
    }
  }

  private void showModeSwitchIfAvailable() {
    if (videoModel == null || videoModel.getPlayInfo() == null
        || videoModel.getPlayInfo().size() <= 1 || isLocalVideoFile()) {
      return;
    }
    normalMode.setVisibility(View.VISIBLE);
    highMode.setVisibility(View.VISIBLE);
  }

  private void bindFavoriteShareClicks() {
    bindModeClicks();
    videoFavorite.setOnClickListener(new FavoriteClickListener(this));
    videoShare.setOnClickListener(new VideoShareClickListener(this));
  }

  private void bindModeClicks() {
    normalMode.setOnClickListener(new NormalModeClickListener(this));
    highMode.setOnClickListener(new HighModeClickListener(this));
  }

  private void switchPlayMode(VideoModel.PlayInfo playInfo, View v) {
    if (videoView.getCurrentUrl().equals(playInfo.getUrl())) {
      return;
    }
    int currentPosition = videoView.getCurrentPosition();
    videoView.setDataSource(playInfo.getUrl(), videoModel);
    videoView.seekTo(currentPosition);
    boolean isNormal = playInfo.getType().equals(VideoModel.PlayInfo.Definition.NORMAL);
    ImageView toHide = isNormal ? highMode : normalMode;
    toHide.setVisibility(View.GONE);
    moveToFront(toHide, playModeContainer);

    final String eventName = isNormal ? "SwitchNormalPlayMode" : "SwitchHighPlayMode";
    EyepetizerLogger.log(getContext(), EyepetizerLogger.EventId.CLICK, eventName, v,
        ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.REDIRECT, VideoLogHelper.getExtra(videoModel));
  }


  /**
   * A local file counts as high definition whenever the model has a high play info. Otherwise the
   * player's current URL must equal the high URL, and a null URL counts as normal.
   */
  private boolean isHighPlayMode() {
    if (videoModel.getHighPlayInfo() == null) {
      return false;
    }
    if (isLocalVideoFile()) {
      return true;
    }
    if (videoView.getCurrentUrl() == null) {
      return false;
    }
    return videoView.getCurrentUrl().equals(videoModel.getHighPlayInfo().getUrl());
  }

  /**
   * Shows the icon for the current definition, hides the other one and re-adds the hidden one as
   * the container's last child. Does nothing until both the player and the model are set, which is
   * why setVideoView and show call it again.
   */
  public void refreshPlayMode() {
    if (videoView == null || videoModel == null) {
      return;
    }
    if (isHighPlayMode()) {
      normalMode.setVisibility(View.GONE);
      highMode.setVisibility(View.VISIBLE);
      moveToFront(normalMode, playModeContainer);
    } else {
      highMode.setVisibility(View.GONE);
      normalMode.setVisibility(View.VISIBLE);
      moveToFront(highMode, playModeContainer);
    }

    // With one or no play info, or a local file, there is nothing to switch to, so the switch is
    // dimmed to half alpha and its clicks are removed; otherwise the listeners are bound again.
    if (videoModel.getPlayInfo() == null
        || videoModel.getPlayInfo().size() <= 1 || isLocalVideoFile()) {
      playModeContainer.setAlpha(0.5f);
      highMode.setOnClickListener(null);
      normalMode.setOnClickListener(null);
    } else {
      playModeContainer.setAlpha(1.0f);
      bindModeClicks();
    }
  }

  public void setVisible() {
    progressBar.setVisibility(View.VISIBLE);
    endTime.setVisibility(View.VISIBLE);
    currentTime.setVisibility(View.VISIBLE);
    playOrPause.setVisibility(View.VISIBLE);
  }

  public void setVideo(VideoModel videoModel) {
    // Resetting these keeps the previous video's duration and position out of the first ticks.
    duration = -1;
    lastPosition = 0;
    this.videoModel = videoModel;
    videoTitleTextView.setText(videoModel.getTitle());
    EyepetizerApplication.getInstance().getVideoService()
        .loadVideoInfo(videoModel.getModelId(), new VideoInfoCallback(this));
    // Each tick re-posts itself, so removing pending ticks before sending one keeps a single
    // once-per-second chain alive. A switch queued for the previous video is dropped as well.
    handler.removeMessages(2);
    handler.sendEmptyMessage(2);
    handler.removeCallbacks(switchRunnable);
  }

  public void setVideoShareListener(View.OnClickListener listener) {
    videoShareListener = listener;
  }

  public void setVideoView(VideoPlayer view) {
    videoView = view;
    refreshPlayMode();
  }

  public void show() {
    show(5000);
  }

  /**
   * removeView followed by addView appends the view at the end of the parent's children, so it is
   * laid out and drawn last.
   */
  private void moveToFront(View v, ViewGroup parent) {
    parent.removeView(v);
    parent.addView(v);
  }

  private void refreshFavoriteIcon() {
    int drawableId = favorited
        ? R.drawable.ic_action_favorites_added
        : R.drawable.ic_action_favorites;
    videoFavorite.setImageResource(drawableId);
  }

  /**
   * The timeout in ms restarts the auto-hide. A value of 0 queues no new hide but leaves one
   * queued by an earlier call in place. The fade-in, play-button sync and mode refresh run only
   * while hidden, and progress is refreshed on every call.
   */
  public void show(int timeout) {
    if (!showing) {
      // A fade-out still running from hide(true) is cancelled so it cannot finish over the
      // fade-in.
      if (fadeAnimator != null) {
        hideAnimating = true;
        fadeAnimator.cancel();
      }
      // Starting at alpha 0 lets the 500 ms animation fade in from fully transparent.
      setAlpha(0f);
      setVisibility(VISIBLE);
      syncPlayButton();
      refreshPlayMode();
      animate().alpha(1f).setDuration(500).start();
      showing = true;
    }
    updateProgress();
    Message msg = handler.obtainMessage(1);
    if (timeout != 0) {
      handler.removeMessages(1);
      handler.sendMessageDelayed(msg, timeout);
    }
  }

  /**
   * With animate, alpha goes to 0 over 500 ms and FadeOutAnimatorListener receives the end of the
   * fade; without it, the view goes GONE at once. In both cases showing turns false immediately.
   */
  public void hide(boolean animate) {
    try {
      if (animate) {
        fadeAnimator = animate().alpha(0f).setDuration(500).setListener(
            new FadeOutAnimatorListener(this));
        fadeAnimator.start();
        hideAnimating = false;
      } else {
        setVisibility(GONE);
      }
    } catch (IllegalArgumentException ex) {
    }
    showing = false;
  }

  /**
   * The target position comes from MediaSeekContainer.calculatePosition, given the fraction, the
   * player's duration and its current position.
   */
  public void seekToFraction(float percentage) {
    videoView.seekTo(
        MediaSeekContainer.calculatePosition(percentage, videoView.getDuration(), videoView
            .getCurrentPosition()));
  }

  /**
   * Whole seconds are split into h:mm:ss from one hour up and into mm:ss below that. For example,
   * 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
   */
  private String formatTime(int timeMs) {
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    int totalSeconds = timeMs / 1000;
    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;
    formatBuilder.setLength(0);
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }

  /**
   * Called by each handler tick and by show. Returns early when there is no player or bar, or
   * while progressUpdatesPaused is true. Duration and position are read once, so every value below
   * comes from the same moment.
   */
  private void updateProgress() {
    if (videoView == null || progressBar == null || progressUpdatesPaused) {
      return;
    }
    int duration = videoView.getDuration();
    int position = videoView.getCurrentPosition();
    if (duration > 0) {
      // If the position has not moved since the previous call while the player reports playing,
      // playback has stalled, so the parent's loading bar is shown.
      if (lastPosition == position && videoView.isPlaying()) {
        // 数据缓冲中
        ((VideoControllerView) this.getParent()).setLoadingBarVisibility(VISIBLE);
      } else {
        // 视频流畅播放
        ((VideoControllerView) this.getParent()).setLoadingBarVisibility(GONE);
      }
      lastPosition = position;
      this.duration = duration;
      // convert the values to longs and scale to 0-1000
      long pos = 1000L * lastPosition / this.duration;
      progressBar.setProgress((int) pos);
      if (endTime != null) {
        endTime.setText(formatTime(this.duration));
      }
      if (currentTime != null) {
        currentTime.setText(formatTime(lastPosition));
      }
    } else {
      // 时长未知，显示加载中
      ((VideoControllerView) this.getParent()).setLoadingBarVisibility(VISIBLE);
    }
    // A local file is available in full, so the secondary bar is filled.
    if (localVideoFile) {
      progressBar.setSecondaryProgress(1000);
    } else {
      int percent = videoView.getBufferPercentage();
      // Buffered end in ms: 40 percent of 200000 ms is 80000.
      float bufferEnd = this.duration * percent / 100.0F;
      if (percent != 0 && videoView.isPlaying()) {
        // The buffer counts as low when at most 1 s is buffered ahead and more than 1 s of video
        // lies beyond the buffer. At position 79500 with bufferEnd 80000 and duration 200000, both
        // conditions hold. When the high URL is playing and both definitions exist, a switch is
        // queued 5 s later, and only once.
        if (bufferEnd - lastPosition <= 1000f && this.duration - bufferEnd > 1000f) {
          // buffer nearly used up before the end
          if (videoModel.getHighPlayInfo() != null
              && videoModel.getNormalPlayInfo() != null
              && videoView.getCurrentUrl().equals(videoModel.getHighPlayInfo().getUrl())
              && !switchScheduled) {
            handler.postDelayed(switchRunnable, 5000L);
            switchScheduled = true;
          }
        } else {
          // The buffer has recovered or the end is near, so any queued switch is dropped and can
          // be queued again later.
          handler.removeCallbacks(switchRunnable);
          switchScheduled = false;
        }
      }
      // Percent maps onto the 0–1000 scale by multiplying by 10, so 40 percent shows as 400.
      long pbs = 10 * percent;
      progressBar.setSecondaryProgress((int) pbs);
    }
  }

  /**
   * Without a player, every key is consumed. Play and pause keys act only on the first down event,
   * so repeats and key-ups do not toggle again.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (videoView == null) {
      return true;
    }
    int keyCode = event.getKeyCode();
    final boolean uniqueDown = (event.getRepeatCount() == 0)
        && (event.getAction() == KeyEvent.ACTION_DOWN);
    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        || keyCode == KeyEvent.KEYCODE_SPACE) {
      if (uniqueDown) {
        togglePlayback();
        show(5000);
        if (playOrPause != null) {
          playOrPause.requestFocus();
        }
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
      if (uniqueDown && !videoView.isPlaying()) {
        videoView.start();
        setPlayButtonChecked(true);
        show(5000);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
      if (uniqueDown && videoView.isPlaying()) {
        videoView.pause();
        setPlayButtonChecked(false);
        show(5000);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
      // Volume keys pass through without showing the controls.
      return super.dispatchKeyEvent(event);
    } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      if (uniqueDown) {
        hide(true);
      }
      return true;
    }
    // Any other key re-shows the controls for 5 s before normal dispatch.
    show(5000);
    return super.dispatchKeyEvent(event);
  }


  private void syncPlayButton() {
    if (videoView == null) {
      return;
    }
    setPlayButtonChecked(videoView.isPlaying());
  }

  private void setPlayButtonChecked(boolean checked) {
    if (this.playOrPause == null) {
      return;
    }
    this.playOrPause.setChecked(checked);
  }

  private void togglePlayback() {
    if (videoView == null) {
      return;
    }
    if (videoView.isPlaying()) {
      videoView.pause();
      setPlayButtonChecked(false);
    } else {
      videoView.start();
      setPlayButtonChecked(true);
    }
  }

  public void pausePlayback() {
    if (videoView != null && videoView.isPlaying()) {
      videoView.pause();
      setPlayButtonChecked(false);
    }
  }

  public void resumePlayback() {
    if (videoView != null && !videoView.isPlaying()) {
      videoView.start();
      setPlayButtonChecked(true);
    }
  }

  /**
   * Enables or disables the child controls together. After that, the play button is forced off if
   * the player reports that it cannot pause.
   */
  @Override
  public void setEnabled(boolean enabled) {
    if (playOrPause != null) {
      playOrPause.setEnabled(enabled);
    }
    if (closePlayer != null) {
      closePlayer.setEnabled(enabled);
    }
    if (progressBar != null) {
      progressBar.setEnabled(enabled);
    }
    updatePlayButtonEnabled();
    super.setEnabled(enabled);
  }

  private void updatePlayButtonEnabled() {
    if (videoView == null) {
      return;
    }
    try {
      if (playOrPause != null && !videoView.canPause()) {
        playOrPause.setEnabled(false);
      }
    } catch (IncompatibleClassChangeError ev) {
    }
  }

  public boolean isLocalVideoFile() {
    return localVideoFile;
  }

  public void setLocalVideoFile(boolean localVideoFile) {
    this.localVideoFile = localVideoFile;
  }

  public int getLastPosition() {
    return lastPosition;
  }


  /**
   * Message 1 fades the controls out, and message 2 refreshes progress and re-posts itself 1 s
   * later. Once the host Activity is finishing, messages are dropped, which also ends the tick
   * chain.
   */
  class ControllerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      if (((Activity) getContext()).isFinishing()) {
        return;
      }
      switch (msg.what) {
        case 1:
          hide(true);
          break;
        case 2:
          updateProgress();
          sendMessageDelayed(obtainMessage(2), 1000);
          break;
      }
    }
  }
}
