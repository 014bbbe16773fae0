/*
 * Overlay bar over the video with play/pause, time labels, a seek bar and fullscreen and mute
 * buttons, fading in and out. show and hide keep a visible flag, switch view visibility with a 500
 * ms alpha fade, and schedule hideRunnable so the bar hides 5 s after showing or after any handled
 * touch. setController passes the controller to the seek bar and registers time and state
 * listeners and click handlers. handleState then sets the time labels and the play checkbox from
 * the player state, and hides the bar outside states 12 to 30.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.percent.PercentRelativeLayout;

public class AutoPlayMediaController extends PercentRelativeLayout {

  @BindView(R.id.play) CheckBox playOrPause;
  @BindView(R.id.player_controller) RelativeLayout controllerPlayView;
  @BindView(R.id.seek_time_min) CustomFontTextView seekTimeMin;
  @BindView(R.id.current_time) TextView currentTime;
  @BindView(R.id.seek_bar) AutoPlayVideoPlayerSeekBar seekBar;
  @BindView(R.id.time) TextView endTime;
  @BindView(2131429146) LinearLayout seekbarContainer;
  @BindView(R.id.fullscreen_switch_mode) ImageView fullscreenSwitchMode;
  @BindView(R.id.full_screen) ImageView fullscreen;
  @BindView(R.id.mute) ImageView mute;

  /**
   * isShowing reads this flag; show and hide return early when it already has their target value,
   * so repeated calls do nothing.
   */
  private boolean visible = false;
  PlayerAutoPlayController controller;
  /**
   * The running fade is kept so the next show or hide can reset it before starting another.
   */
  Animation fadeAnimation;
  /**
   * Every show and every handled touch removes and reposts this runnable, so the bar hides 5000 ms
   * after the last of them.
   */
  private Runnable hideRunnable = new Runnable() {
    @Override public void run() {
      hide();
    }
  };

  public AutoPlayMediaController(Context context) {
    super(context);
    initView(context);
  }

  public AutoPlayMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AutoPlayMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  String getTimeText() {
    // For example, current "00:12" and end "03:40" give "00:12 / 03:40".
    return currentTime.getText().toString() + " / " + endTime.getText().toString();
  }

  public void hide() {
    if (!visible) {
      return;
    }
    visible = false;
    // Cancels the pending auto-hide so it cannot fire after a manual hide.
    removeCallbacks(hideRunnable);
    setVisibility(GONE);
    if (fadeAnimation != null) {
      fadeAnimation.reset();
      fadeAnimation = null;
    }
    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    fadeAnimation.setDuration(500);
    startAnimation(fadeAnimation);
  }

  void initView(final Context context) {
    LayoutInflater.from(context).inflate(2131624676, this, true);
    setBackgroundColor(EyepetizerApplication.getColor2(2131099759));
    ButterKnife.bind(this, this);
    // The view starts GONE with visible false, so the flag and the view agree until the first
    // show.
    setVisibility(GONE);
  }

  public boolean isShowing() {
    return visible;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
    // Only touches that this view or a child handled restart the 5 s timer, and only while the bar
    // is shown.
    if (dispatchTouchEvent && visible) {
      removeCallbacks(hideRunnable);
      postDelayed(hideRunnable, 5000L);
    }
    return dispatchTouchEvent;
  }

  public void show() {
    if (visible) {
      return;
    }
    visible = true;
    removeCallbacks(hideRunnable);
    postDelayed(hideRunnable, 5000L);
    setVisibility(VISIBLE);
    playOrPause.setVisibility(VISIBLE);
    // The previous fade is reset before a new 0-to-1 fade replaces it.
    if (fadeAnimation != null) {
      fadeAnimation.reset();
    }
    fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    fadeAnimation.setDuration(500);
    startAnimation(fadeAnimation);
  }

  void handleState(int state) {
    // In state 1, the current time goes to 0 and the end time comes from the model's duration
    // times 1000; for example, a duration of 90 is formatted as formatTime(90000). The combined
    // text is then copied into seekTimeMin.
    if (state
        == 1) {
      currentTime.setText(PlayerUtils.formatTime(0));
      endTime.setText(PlayerUtils.formatTime(controller.getVideoModel().getDuration() * 1000));
      seekTimeMin.setText(getTimeText());
    }

    // States 12 through 30 keep the bar, with the checkbox checked only in 21 and 22. Any other
    // state, including 1, falls through to hide.
    if (state
        >= 12 && state < 31) {
      seekTimeMin.setVisibility(VISIBLE);
      if (state == 21 || state == 22) {
        playOrPause.setChecked(true);
      } else {
        playOrPause.setChecked(false);
      }
      return;
    }
    hide();
  }

  public void setController(PlayerAutoPlayController controller) {
    this.controller = controller;
    // The seek bar, time listener and click handlers each receive the controller or this view;
    // calling setController again adds another time listener and state listener to the tracker.
    seekBar.setController(controller);
    this.controller.getPlaybackTracker().addTimeListener(new PlaybackProgressListener(this));
    playOrPause.setOnClickListener(new PlayPauseClickListener(this));
    fullscreen.setOnClickListener(new CacheClickListener(this));
    mute.setOnClickListener(new MuteClickListener(this));
    // Applies the current state at once; later states arrive through the state listener.
    handleState(controller.getPlayerState());
    controller.getPlaybackTracker().addStateListener(new PlayerStateListener() {
      @Override public void onStateChanged(int playerState) {
        handleState(playerState);
      }
    });
  }

}
