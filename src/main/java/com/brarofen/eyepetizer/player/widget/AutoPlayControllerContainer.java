/*
 * Hosts the auto-play overlay: a loading spinner, the media controller bar and a seek container,
 * inflated from a layout and bound by ButterKnife. Once setController runs, the container follows
 * the controller's playback tracker and shows the spinner for player states 1 to 11 and 22. Its
 * gesture listener toggles the bar on single tap and pauses or resumes on double tap.
 * updateControllerVisibility combines the bar's shown flag with this view's own visibility into
 * one boolean and passes only changes to controller.setTracking.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerTouchGestureListener;

public class AutoPlayControllerContainer extends RelativeLayout {

  @BindView(R.id.loading) ProgressBar loadingBar;
  @BindView(R.id.media_controller) AutoPlayMediaController mediaController;
  @BindView(R.id.seek_container) MediaSeekContainer seekContainer;
  private PlayerAutoPlayController controller;
  /**
   * Last player state received, read by the double-tap handler; it stays 0 until setController
   * runs.
   */
  private int state;
  /**
   * Last value passed to setTracking, kept so the controller is told only when the combined
   * visibility flips.
   */
  private boolean controlsVisible;

  private PlayerTouchGestureListener listener = new PlayerTouchGestureListener() {

    @Override protected void onHorizontalScrollEnd(float distance) {
    }

    @Override protected void onHorizontalScroll(float distanceX, float distanceY) {
    }

    @Override protected void onVerticalScroll(float distanceX, float distanceY) {
    }

    @Override protected void onSingleTapConfirmed() {
      if (mediaController.isShowing()) mediaController.hide();
      else mediaController.show();
    }

    // Double tap pauses in states 21 and 22, resumes in 23 and ignores other states. controller is
    // used without a null check, so setController must have run first.
    @Override protected void onDoubleTap() {
      if (state == 22 || state == 21) {
        controller.pausePlayer();
      }
      if (state == 23) {
        controller.resume();
      }
    }

    @Override protected void onScale(float scale) {
    }
  };

  public AutoPlayControllerContainer(final Context context) {
    super(context);
    initView(context);
  }

  public AutoPlayControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AutoPlayControllerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(final Context context) {
    LayoutInflater.from(context).inflate(2131624674, this, true);
    ButterKnife.bind(this, this);
  }

  /**
   * Notifies the controller only when the visible state of the media controller changes.
   */
  final void updateControllerVisibility() {
    // The controls count as visible only when the bar is showing and this container is VISIBLE;
    // for example, the bar shown while the container is GONE gives false.
    boolean showing = mediaController.isShowing() && (getVisibility() == VISIBLE);
    if (controlsVisible != showing) {
      controlsVisible = showing;
      // Without a controller the flag still updates, so a change made before setController is not
      // replayed to it later.
      if (controller != null) {
        controller.setTracking(showing);
      }
    }
  }

  private void updateLoadingState(int state) {
    this.state = state;
    // The spinner shows for states 1 through 11 and for 22; for example, state 5 or 22 shows it,
    // while 0, 12 or 21 hide it.
    if ((state < 12 && state > 0)
        || (this.state == 22)) {
      loadingBar.setVisibility(VISIBLE);
    } else {
      loadingBar.setVisibility(GONE);
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setController(PlayerAutoPlayController controller) {
    this.controller = controller;
    mediaController.setController(controller);
    // Each call registers a new layout listener and a new state listener, so calling setController
    // again adds both a second time.
    mediaController.getViewTreeObserver()
        .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    // Applies the current state now, so the spinner is right before the first state callback.
    updateLoadingState(controller.getPlayerState());
    controller.getPlaybackTracker().addStateListener(new PlayerStateListener() {
      @Override public void onStateChanged(int playerState) {
        updateLoadingState(playerState);
      }
    });
  }

  @Override public void setVisibility(int visibility) {
    // Every visibility change on this container re-evaluates the tracking flag, because the flag
    // depends on it.
    super.setVisibility(visibility);
    updateControllerVisibility();
  }

}
