/*
 * Shows a playable video list item whose player, a PlayerAutoPlayController, is created lazily and
 * placed inside the player_container child. Attaching binds the play button, registers for headset
 * events and posts a 10 ms delayed task that builds the controller and starts playback if it has
 * not started yet. Detaching releases the controller and saves its seek position into the bound
 * VideoModel, so the next start resumes from there. bindVideo must run before any start path,
 * because both start paths read the model's current position. The shouldPause flag comes from the
 * ringer, headset and network state, and syncPlayerState applies it as mute unless a headset
 * unplug has set paused.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.util.HeadsetWatcher;

public class AutoPlayUgcDetailListItem extends LinearLayout
        implements HeadsetWatcher.HeadsetListener, VideoPlayControl {

  ImageView loadingIcon;
  RelativeLayout networkErrorLayout;
  private PlayerAutoPlayController controller;
  ImageView playButton;
  ProgressBar progressBar;
  private boolean hidePlayBtn;
  private VideoModel videoModel;
  /**
   * Despite its name, syncPlayerState passes this to controller.setMuted, so true mutes the player
   * rather than pausing it.
   */
  private boolean shouldPause = false;
  /**
   * Set only by onHeadsetUnplugged; while it is true, syncPlayerState leaves mute and volume
   * untouched.
   */
  private boolean paused;
  private boolean playing;
  /**
   * One-shot request that bindViews consumes by simulating a play-button click, then resets.
   */
  private boolean autoPlay;
  private boolean useProgressBar = true;
  private boolean useCorner = true;
  /**
   * Read with useCorner and useProgressBar only when initController builds the controller, so
   * changes after that have no effect on the current one.
   */
  private int aspectRatio = 1;

  public AutoPlayUgcDetailListItem(Context context) {
    super(context);
  }

  public AutoPlayUgcDetailListItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayUgcDetailListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * View lookups run once and are cached, but the click listener and button visibility are set
   * again on every call, including the call from release.
   */
  private void bindViews() {
    if (playButton == null) {
      playButton = findViewById(R.id.play_button);
    }
    if (networkErrorLayout == null) {
      networkErrorLayout = findViewById(R.id.network_error_layout);
    }
    if (loadingIcon == null) {
      loadingIcon = findViewById(R.id.loading_icon);
    }
    if (hidePlayBtn) {
      playButton.setVisibility(View.GONE);
    } else {
      playButton.setVisibility(View.VISIBLE);
    }
    playButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // A network type of -1 shows the error layout and returns before the event is posted
            // or playback starts.
            if (NetworkUtil.getNetworkType() == -1) {
              networkErrorLayout.setVisibility(View.VISIBLE);
              return;
            }
            // Event 109 carries this item and is posted before playback starts.
            RxBus.getInstance().post(new RxEvent(109, AutoPlayUgcDetailListItem.this));
            startPlay();
          }
        });

    // performClick goes through the same network check, and resetting the flag keeps a later
    // bindViews call from replaying.
    if (autoPlay) {
      playButton.performClick();
      autoPlay = false;
    }
  }

  /**
   * Does nothing once a controller exists. Otherwise it configures the controller, adds its root
   * view to fill the container, registers the state listener and applies the current mute state.
   */
  private void initController() {
    if (controller == null) {
      controller = new PlayerAutoPlayController(getContext());
      controller.setClipRounded(useCorner);
      controller.setShowMinSeekBar(useProgressBar);
      controller.setPlayerMode(aspectRatio);
      controller.initViews();
      ViewGroup playerContainer = findViewById(R.id.player_container);
      ViewGroup.LayoutParams layoutParams =
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      playerContainer.addView(controller.getRootView(), layoutParams);
      controller.getPlaybackTracker().addStateListener(playerStateListener);
      syncPlayerState();
    }
  }

  @Override
  public void onHeadsetUnplugged() {
    this.paused = true;
  }

  @Override
  public void startPlay() {
    initController();
    if (controller != null) {
      // An already started controller is only resumed. Otherwise the model is set and the saved
      // position is applied after starting: position 0 just starts, and position 5000 starts and
      // then seeks to 5000.
      if (controller.isPlaybackStarted()) {
        {
          controller.startPlayback();
          if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar);
          }
          progressBar.setVisibility(View.VISIBLE);
          playButton.setVisibility(View.GONE);
          controller.resetSeekBar();
          playing = true;
        }
      } else {
        controller.setVideoModel(this.videoModel);
        if (progressBar == null) {
          progressBar = findViewById(R.id.progress_bar);
        }
        progressBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        controller.resetSeekBar();
        if (videoModel.getCurrentVideoPosition() == 0) {
          controller.startPlayback();
        } else {
          controller.startPlayback();
          controller.setSeekPosition(videoModel.getCurrentVideoPosition());
        }
        playing = true;
      }
    }
  }

  @Override
  public void onNetworkStateChanged(boolean isConnected) {
    shouldPause = !isConnected;
    syncPlayerState();
  }

  public void bindVideo(VideoModel candidate) {
    // shouldPause is true only when the ringer is not normal and no wired headset is on. For
    // example, silent mode with a headset gives false, so sound plays. The controller picks this
    // up on the next syncPlayerState.
    boolean isRinging =
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()
            != AudioManager.RINGER_MODE_NORMAL;
    boolean isNoHeadsetPlugged = !((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
    shouldPause = (isRinging && isNoHeadsetPlugged);
    if (progressBar == null) {
      progressBar = findViewById(R.id.progress_bar);
    }
    progressBar.setVisibility(View.GONE);
    this.videoModel = candidate;
  }

  public PlayerAutoPlayController getController() {
    return controller;
  }

  public int getPosition() {
    // Returns 0 until a controller exists.
    return controller != null ? controller.getSeekPosition() : 0;
  }

  @Override
  public View getView() {
    return controller != null ? controller.getRootView() : this;
  }

  public void pausePlayback() {
    // The playing flag guards this, so a pause without a matching start never reaches the
    // controller.
    if (controller != null && playing) {
      controller.pausePlayer();
      playing = false;
    }
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  /**
   * Same seek rule as startPlay, but it starts through playVr and always sets the model.
   */
  public void startPlayback() {
    initController();
    if (controller != null) {
      controller.setVideoModel(this.videoModel);
      if (videoModel.getCurrentVideoPosition() == 0) {
        controller.playVr();
      } else {
        controller.playVr();
        controller.setSeekPosition(videoModel.getCurrentVideoPosition());
      }
    }
  }

  public void releaseController() {
    // Only drops the reference without calling controller.release, so the next initController
    // builds a new controller.
    this.controller = null;
  }

  void syncPlayerState() {
    if (controller == null) {
      return;
    }
    if (controller != null && !paused) {
      controller.setMuted(shouldPause);
      controller.updateVolume();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    bindViews();
    // The 10 ms delay runs controller creation and auto-start on the executor after the attach
    // work has finished.
    ManagerUtils.postToExecutorDelayed(
        new Runnable() {
          @Override
          public void run() {
            initController();
            if ((controller != null) && !controller.isPlaybackStarted()) {
              startPlayback();
            }
          }
        },
        10L);
    EyepetizerApplication.getInstance().getHeadsetWatcher().addListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releasing first saves the playback position before the headset listener is removed.
    release();
    EyepetizerApplication.getInstance().getHeadsetWatcher().removeListener(this);
  }

  @Override
  public void release() {
    if (controller != null) {
      // Runs in this order: release the player, rebind the button (shown again unless hidePlayBtn
      // is set), then store the seek position so a later start resumes there.
      controller.release();
      bindViews();
      videoModel.setCurrentVideoPosition(controller.getSeekPosition());
      // 隐藏播放进度条
      controller.hideMinSeekBar();
    }
    if (progressBar != null) {
      progressBar.setVisibility(GONE);
    }
    playing = false;
  }

  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  public void setCurrentVideoPosition(int position) {
    // Requires a prior bindVideo, since it writes straight into the model.
    videoModel.setCurrentVideoPosition(position);
  }

  public void setHidePlayBtn(boolean hidePlayBtn) {
    this.hidePlayBtn = hidePlayBtn;
  }

  public void setUseProgressBar(boolean useProgressBar) {
    this.useProgressBar = useProgressBar;
  }

  public void setUseFitCover(boolean useFitCover) {
    // do nothing
  }

  public void setUseCorner(boolean useCorner) {
    this.useCorner = useCorner;
  }

  public void setAspectRatio(int ratio) {
    this.aspectRatio = ratio;
  }

  private final PlayerStateListener playerStateListener =
      new PlayerStateListener() {
        @Override
        public void onStateChanged(int state) {
          if (controller == null) {
            return;
          }
          // The progress bar is hidden on every state change. States 11 and 22 show it again,
          // state 12 reapplies mute and state 21 shows the error layout.
          progressBar.setVisibility(View.GONE);
          switch (state) {
            case 12:
              syncPlayerState();
              break;
            case 11:
            case 22:
              progressBar.setVisibility(View.VISIBLE);
              break;
            case 21:
              showPlayerError();
              break;
            default:
              break;
          }
        }
      };

  private void showPlayerError() {
    // Stops any loading animation before revealing the error layout, so the two are never shown
    // together.
    loadingIcon.clearAnimation();
    networkErrorLayout.setVisibility(VISIBLE);
  }
}
