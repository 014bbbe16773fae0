package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerTouchGestureListener;
import com.brarofen.eyepetizer.player.widget.videoplayer.VolumeControllerContainer;

/**
 * The layer over the detail player: the control bars (MediaController), the loading spinner, the
 * big play button, and the seek and volume overlays of the touch gestures. Touches on the player
 * arrive through handleTouchEvent: a tap shows or hides the bars, a double tap pauses or resumes,
 * a horizontal drag seeks, a vertical drag changes the volume and a three-finger pinch zooms. The
 * bars hide again 5 s after they show.
 */
public class ControllerContainer extends RelativeLayout {
  private static final long AUTO_HIDE_MS = 5000L;

  VolumeControllerContainer volumeContainer;
  /**
   * Set while the video plays on a cast device; the gestures then only show or hide the bars.
   */
  boolean screenCasting;

  private VideoPlayerController controller;
  private MediaController mediaController;
  private MediaSeekContainer seekContainer;
  private ProgressBar loadingBar;
  private ImageView playButton;
  private boolean showing;
  private int state;
  private final Runnable hideRunnable = this::hide;

  private final PlayerTouchGestureListener gestureListener = new PlayerTouchGestureListener() {
    @Override
    protected void onSingleTapConfirmed() {
      if (isShowing()) {
        hide();
      } else {
        show();
      }
    }

    @Override
    protected void onDoubleTap() {
      if (screenCasting) {
        return;
      }
      if (controller.isPlaying()) {
        controller.pausePlayer();
      } else {
        controller.resumeIfNeeded();
      }
    }

    @Override
    protected void onHorizontalScroll(float distanceX, float downX) {
      if (screenCasting || controller.getDuration() <= 0) {
        return;
      }
      seekContainer.updateSeek(distanceX, controller.getDuration(), controller.getLastPosition());
    }

    @Override
    protected void onHorizontalScrollEnd(float distanceX) {
      if (screenCasting || controller.getDuration() <= 0) {
        return;
      }
      controller.seekTo(MediaSeekContainer.computeSeekPosition(distanceX, controller.getDuration(),
          controller.getLastPosition()));
      seekContainer.hide(true);
    }

    @Override
    protected void onVerticalScroll(float distanceY, float downX) {
      if (!screenCasting) {
        volumeContainer.setVolume(distanceY);
      }
    }

    @Override
    protected void onScale(float scale) {
      if (!screenCasting) {
        controller.setVolume(scale);
      }
    }
  };

  public ControllerContainer(Context context) {
    super(context);
    init(context);
  }

  public ControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ControllerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.player_controller_container, this, true);
    mediaController = findViewById(R.id.media_controller);
    seekContainer = findViewById(R.id.seek_container);
    volumeContainer = findViewById(R.id.volume_container);
    loadingBar = findViewById(R.id.loading);
    playButton = findViewById(R.id.play_icon);
    mediaController.setVisibility(GONE);
    loadingBar.setVisibility(GONE);
    playButton.setVisibility(GONE);
  }

  public void setController(VideoPlayerController controller) {
    this.controller = controller;
    mediaController.setController(controller);
    playButton.setOnClickListener(v -> {
      playButton.setVisibility(GONE);
      controller.confirmCellularPlay();
    });
    controller.getDispatcher().addStateListener(this::onStateChanged);
    controller.getDispatcher().addKeyListener(new VolumeKeyListener(this));
    controller.getDispatcher().addCastListener(new ScreenCastListener(this));
    onStateChanged(controller.getPlayerPosition());
  }

  private void onStateChanged(int state) {
    this.state = state;
    // Preparing and loading (1 to 11) and stalls (22) spin; any other state stops the spinner.
    loadingBar.setVisibility((state > 0 && state < 12) || state == 22 ? VISIBLE : GONE);
    if (state == 21 || state == 22) {
      playButton.setVisibility(GONE);
    } else if (state == 23 || state == 31) {
      show();
    }
  }

  public void handleTouchEvent(MotionEvent event) {
    gestureListener.onTouch(this, event);
  }

  public boolean isShowing() {
    return showing;
  }

  /**
   * Shows the bars; they hide again 5 s later unless paused.
   */
  public void show() {
    removeCallbacks(hideRunnable);
    if (!showing) {
      showing = true;
      mediaController.setVisibility(VISIBLE);
      controller.notifyControlsVisible(true);
    }
    if (state != 23 && state != 31) {
      postDelayed(hideRunnable, AUTO_HIDE_MS);
    }
  }

  public void hide() {
    removeCallbacks(hideRunnable);
    if (showing) {
      showing = false;
      mediaController.setVisibility(GONE);
      controller.notifyControlsVisible(false);
    }
  }

  /**
   * Hides the bars and every overlay at once, for example when an info panel covers the player.
   */
  public void dismissAll() {
    hide();
    seekContainer.hide(false);
    volumeContainer.hide(false);
    playButton.setVisibility(GONE);
  }

  public void showLoading() {
    loadingBar.setVisibility(VISIBLE);
  }

  /**
   * Shows the big play button; a tap starts playback, accepting the cellular network.
   */
  public void showPlayButton() {
    playButton.setVisibility(VISIBLE);
  }

  /**
   * Nothing plays and nothing loads: the spinner stops and the play button waits for a tap.
   */
  public void showIdle() {
    loadingBar.setVisibility(GONE);
    playButton.setVisibility(VISIBLE);
  }

  public void refreshReplyCount() {
    mediaController.refreshReplyCount();
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(hideRunnable);
    super.onDetachedFromWindow();
  }
}
