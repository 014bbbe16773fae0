/*
 * Shows and animates the overlay panels that sit above a video player: the end-of-video panel with
 * share and next or previous buttons, the error panel, the cellular-data alert, the next and
 * previous confirmation dialogs and the empty ad and guide states. The constructors inflate the
 * layout and bind the views, but setController must run before any state is shown, because every
 * path reads the controller. From then on, player state changes reach onPlayerStateChanged, which
 * turns them into a PlayerInfoType for setInfoType, and updateInfo renders that type. updateInfo
 * pauses the player view while a panel is up; resetAndHide resumes it and clears the type. A
 * CountdownController drives the auto-play-next countdown shown on the end panel.
 */
package com.brarofen.eyepetizer.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.OrientationListener;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.SwitchButton;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.ui.view.share.MiniVideoShareView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CountdownController;
import com.brarofen.eyepetizer.util.CountdownListener;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;

public class InfoContainer extends RelativeLayout implements CountdownListener {
  @BindView(R.id.container)
  ViewGroup container;
  @BindView(R.id.next_container)
  View nextContainer;
  @BindView(R.id.before_container)
  View beforeContainer;
  @BindView(R.id.close_btn)
  ImageView closeButton;
  @BindView(R.id.error_container)
  MediaErrorContainer errorContainer;
  @BindView(R.id.animation_container)
  View animationContainer;
  @BindView(R.id.opening_video_view)
  View opVideoView;
  @BindView(R.id.play_btn)
  ImageView playIcon;
  @BindView(R.id.cellular_alert)
  TextView cellularAlert;
  @BindView(R.id.mini_video_share_view)
  MiniVideoShareView shareView;
  @BindView(R.id.share_bg)
  SimpleDraweeView shareBackground;
  @BindView(R.id.next_video_tips)
  TextView nextVideoTips;
  @BindView(R.id.next_video_title)
  TextView nextVideoTitle;
  @BindView(R.id.next_video_tips_container)
  View nextVideoTipsView;
  @BindView(R.id.next_video_checkbox)
  SwitchButton nextVideoCheckBox;
  Animation hideAnimation;
  Animation showAnimation;
  CountdownController countdown = new CountdownController();
  /**
   * null means no overlay is up; NONE asks updateInfo to animate the overlay away.
   */
  PlayerInfoType infoType;
  VideoPlayerController controller;
  /**
   * URL of the cover last handed to the image loader, so loadCover does not reload the same image.
   */
  String coverUrl;
  /**
   * Holds the last fullscreen flag the orientation listener handled, so a repeated callback with
   * the same value does nothing.
   */
  boolean playing;
  /**
   * Set only around setChecked in updateInfo, so the switch listener does not save a play sequence
   * for a change made by code.
   */
  boolean updatingCheckBox;

  public InfoContainer(Context context) {
    super(context);
    init(context);
  }

  public InfoContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public InfoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Replays from the start and hides the overlay. Stopping the countdown and restoring the tip
   * text keeps a pending auto-next from firing after the restart.
   */
  private void restartVideo() {
    controller.seekTo(0);
    controller.restorePlayback();
    resetAndHide();
    if (countdown != null) {
      countdown.stopTimer();
      nextVideoTips.setText(R.string.next_video_tips);
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 4999 ms left shows 4 and 5050 ms shows 5.
    nextVideoTips.setText(getResources().getString(R.string.next_video_count, millisUntilFinished / 1000));
  }

  @Override
  public void onFinish() {
    playNextVideo();
  }

  /**
   * resumeView undoes the pauseView done in updateInfo. Clearing infoType lets a later setInfoType
   * show the same type again, since setInfoType ignores a type equal to the current one.
   */
  void resetAndHide() {
    controller.resumeView();
    infoType = null;
    hideAllViews();
    container.setVisibility(GONE);
  }

  /**
   * Clears the overlay for a player that is being released: the countdown stops and nothing
   * shows, without resuming the player as resetAndHide does.
   */
  public void reset() {
    countdown.stopTimer();
    infoType = null;
    hideAllViews();
    container.setVisibility(GONE);
  }

  /**
   * Reached from the countdown's onFinish and from the next-video container and title clicks. The
   * overlay is hidden before playNext so the new video does not start under an old panel.
   */
  void playNextVideo() {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.PLAY, "next", null);

    resetAndHide();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT, null, null);

    controller.playNext();
  }

  /**
   * The animation is built once, and its end listener calls resetAndHide, so the overlay's state
   * clears only when the animation ends. If this view is not VISIBLE, no animation starts and
   * infoType keeps its value.
   */
  void hideWithAnimation() {
    if (hideAnimation == null) {
      hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_player_menu);
      hideAnimation.setAnimationListener(new AnimationEndListener() {
        @Override
        public void onAnimationEnded(Animation animation) {
          resetAndHide();
        }
      });
    }
    if (getVisibility() == VISIBLE) {
      animationContainer.startAnimation(hideAnimation);
    }
  }

  /**
   * container, beforeContainer and nextContainer are left as they are. Callers hide container
   * themselves, and the END case sets the other two.
   */
  void hideAllViews() {
    shareView.setVisibility(GONE);
    opVideoView.setVisibility(GONE);
    nextVideoTipsView.setVisibility(GONE);
    closeButton.setVisibility(GONE);
    errorContainer.setVisibility(GONE);
    playIcon.setVisibility(GONE);
    cellularAlert.setVisibility(GONE);
  }

  void init(Context context) {
    // attachToRoot is true, so the inflated views become children of this layout; ButterKnife.bind
    // needs them there to find them by id.
    LayoutInflater.from(context).inflate(R.layout.container_player_info, this, true);
    ButterKnife.bind(this, this);

    container.setVisibility(GONE);
    countdown.setListener(this);
    // A change the user makes saves AUTO or PAUSE. Turning the switch off, from code or by the
    // user, also stops any running countdown and restores the plain tip text.
    nextVideoCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (updatingCheckBox) {
        // A switch set from code leaves the saved sequence as it is.
      } else if (isChecked) {
        controller.savePlaySequence(VideoModel.PlayInfo.PlaySequence.AUTO);
      } else {
        controller.savePlaySequence(VideoModel.PlayInfo.PlaySequence.PAUSE);
      }
      if (!isChecked) {
        countdown.stopTimer();
        nextVideoTips.setText(R.string.next_video_tips);
      }
    });
  }

  @OnClick(R.id.error_reload_btn)
  void reloadVideo() {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.PLAY, "replay", null);
    restartVideo();
  }

  void skipInfo() {
    // empty
  }

  /**
   * isCallFromOnOrientationChanged is true only on re-renders from the orientation listener. It
   * keeps a rotation from starting a second countdown, so such a call goes to the else branch,
   * which restarts the video when the sequence is SINGLE.
   */
  void updateInfo(boolean isCallFromOnOrientationChanged) {
    if (infoType == null) {
      return;
    }
    if (infoType == PlayerInfoType.NONE) {
      hideWithAnimation();
      return;
    }

    hideAllViews();
    // Paired with resumeView in resetAndHide; the player view stays paused for as long as a panel
    // is shown.
    controller.pauseView();
    container.setVisibility(VISIBLE);

    switch (infoType) {
      case PAUSE_AD:
      case END_AD:
        skipInfo();
        break;
      case END:
        shareView.setVisibility(VISIBLE);
        if (controller.isFullscreen()) {
          closeButton.setVisibility(VISIBLE);
        }
        opVideoView.setVisibility(VISIBLE);
        // beforeContainer, the next-video panel and the title all follow getNextVideo.
        beforeContainer.setVisibility(controller.getNextVideo() == null ? GONE : VISIBLE);

        VideoModel video = controller.getNextVideo();
        nextContainer.setVisibility(video == null ? GONE : VISIBLE);
        nextVideoTipsView.setVisibility(video == null ? GONE : VISIBLE);
        if (video != null) {
          nextVideoTips.setText(R.string.next_video_tips);
          nextVideoTitle.setText(video.getTitle().toString().trim());
          // The switch starts on only when getNetworkType returns 1 and the saved sequence is
          // AUTO; any other case shows it off.
          boolean checked = controller.getNetworkType() == 1 && controller.getPlaySequence().equals(VideoModel.PlayInfo.PlaySequence.AUTO);
          if (checked && !isCallFromOnOrientationChanged) {
            // The countdown starts 500 ms after the panel appears and runs 5050 ms, so the first
            // tip reads 5 via onTick's division.
            ThreadHelper.postToMainDelayed(new Runnable() {
              @Override
              public void run() {
                countdown.startTimer(5050L);
              }
            }, 500L);
          } else {
            if (controller.getPlaySequence().equals(VideoModel.PlayInfo.PlaySequence.SINGLE)) {
              restartVideo();
            }
          }
          // The guard stops this setChecked from overwriting the saved sequence. Turning the
          // switch off still stops the countdown.
          updatingCheckBox = true;
          nextVideoCheckBox.setChecked(checked);
          updatingCheckBox = false;
        }
        break;
      case ERROR:
        errorContainer.setVisibility(VISIBLE);
        if (controller.isFullscreen()) {
          closeButton.setVisibility(VISIBLE);
        }
        break;
      case SHARE:
        if (controller.isFullscreen()) {
          closeButton.setVisibility(VISIBLE);
          shareView.setVisibility(VISIBLE);
        } else {
          resetAndHide();
        }
        break;
      case ALERT_NO_WIFI:
        // When the activity is finishing, this returns before the show animation, so the container
        // is made visible without animating.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
          return;
        }
        showCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            // Disabling clicks keeps a second tap from starting the hide animation again before
            // resetAndHide runs.
            playIcon.setClickable(false);
            hideWithAnimation();
          }
        });
        break;
      case START_WITHOUT_WIFI:
        showCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            playIcon.setClickable(false);
            // Unlike ALERT_NO_WIFI, this confirms cellular playback with the controller before hiding.
            controller.confirmCellularPlay();
            hideWithAnimation();
          }
        });
        break;
      case ALERT_PLAY_PRE:
        // On a positive click the overlay hides and the previous video plays. On dismiss, a player
        // still at 31, which the state comments call completed, brings back the END panel; any
        // other position hides the overlay.
        UiUtils.showDialogWithDismissListener(getContext(), null, null, null, null, new OnClickListener() {
          @Override
          public void onClick(View view) {
            hideWithAnimation();
            controller.playPrevious();
          }
        }, null, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (controller.getPlayerPosition() == 31) {
              setInfoType(PlayerInfoType.END);
            } else {
              hideWithAnimation();
            }
          }
        });
        break;
      case GUIDE:
      case GUIDE_VR:
        break;
      case ALERT_PLAY_NEXT:
        UiUtils.showDialogWithDismissListener(getContext(), null, null, null, null, new OnClickListener() {
          @Override
          public void onClick(View view) {
            hideWithAnimation();
            controller.playNext();
          }
        }, null, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (controller.getPlayerPosition() == 31) {
              setInfoType(PlayerInfoType.END);
            } else {
              hideWithAnimation();
            }
          }
        });
        break;
      default:
        break;
    }

    // Loaded once. It runs for every type that reaches here, including PAUSE_AD, END_AD and the
    // guides, which show no panel.
    if (showAnimation == null) {
      showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.show_player_menu);
    }
    animationContainer.startAnimation(showAnimation);
  }

  /**
   * loadCover runs even when the type is unchanged, so the cover stays current on repeated calls.
   * An equal type returns early without re-rendering.
   */
  public void setInfoType(PlayerInfoType type) {
    loadCover();

    if (infoType == type) {
      return;
    }

    infoType = type;
    updateInfo(false);
  }

  /**
   * The label comes from the video, the last position and the duration. When it is empty the alert
   * stays hidden, as hideAllViews left it.
   */
  void showCellularAlert() {
    VideoModel video = controller.getVideo();
    if (video != null) {
      String alert = PlayerUtils.getSizeLabel(video, controller.getLastPosition(), controller.getDuration());
      if (!TextUtils.isEmpty(alert)) {
        cellularAlert.setText(alert);
        cellularAlert.setVisibility(VISIBLE);
      }
    }
  }

  // -1 is the error state, 31 the completed state
  void onPlayerStateChanged(int position) {
    // Positions 1 and 2 dismiss any panel. As a worked case, 2 also sets the share object, reloads
    // the cover and shows the share background.
    if (position == 2 || position == 1) {
      setInfoType(PlayerInfoType.NONE);
    }
    if (position > 0 && position < 11) {
      VideoModel video = controller.getVideo();
      shareView.setShareObject(video);
      loadCover();
    }

    // Positions 0 to 11 and 31 keep the share background visible. For example, -1 hides it and
    // then shows the ERROR panel, while 31 shows it along with END.
    if ((position >= 0 && position < 12) || position == 31) {
      shareBackground.setVisibility(VISIBLE);
    } else {
      shareBackground.setVisibility(GONE);
    }

    if (position == -1) {
      setInfoType(PlayerInfoType.ERROR);
    } else if (position == 31) {
      setInfoType(PlayerInfoType.END);
    }
  }

  void loadCover() {
    VideoModel video = controller.getVideo();
    String cover = video == null || video.getCover() == null ? "" : video.getCover().getDetail();
    // A null URL from getDetail loads nothing. Otherwise the image is reloaded only when the URL
    // differs from coverUrl.
    if (cover != null && !cover.equals(coverUrl)) {
      coverUrl = cover;
      ImageLoader.loadAnimatedImage(shareBackground, cover, false);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stopping the timer and dropping the listener keeps onFinish from calling playNext after the
    // view has left the window.
    countdown.stopTimer();
    countdown.setListener(null);
    super.onDetachedFromWindow();
  }

  public void setController(VideoPlayerController controller) {
    // Set before the listeners and the first state sync below, all of which read it.
    this.controller = controller;

    // These replace the click listeners that the ButterKnife bindings put on nextContainer and the
    // other views.
    shareView.setShareViewListener(new ShareDismissListener(this));

    nextContainer.setOnClickListener(new InfoActionClickListener(this));

    closeButton.setOnClickListener(new InfoCloseClickListener(this));

    errorContainer.setOnRetryListener(new InfoConfirmClickListener(this));

    // Brings the overlay in line with the current position before subscribing to later changes.
    onPlayerStateChanged(controller.getPlayerPosition());
    controller.getDispatcher().addStateListener(new PlayerStateListener() {
      @Override
      public void onStateChanged(int position) {
        onPlayerStateChanged(position);
      }
    });

    controller.getDispatcher().addOrientationListener(new OrientationListener() {
      @Override
      public void onOrientationChanged(boolean isFullscreen) {
        if (playing == isFullscreen) {
          return;
        }
        playing = isFullscreen;
        updateInfo(true);
        // With no overlay up in fullscreen, a guide appears once per install. The preference flag
        // is written before setInfoType, so each guide is shown only the first time.
        if (infoType == null && InfoContainer.this.controller.isFullscreen()) {
          if (InfoContainer.this.controller.isVr360()) {
            if (!AppPrefs.getBoolean("GUIDE_SHOWN_PLAYER_VR", false)) {
              AppPrefs.putBoolean("GUIDE_SHOWN_PLAYER_VR", true);
              setInfoType(PlayerInfoType.GUIDE_VR);
            }
          } else {
            if (!AppPrefs.getBoolean("GUIDE_SHOWN_PLAYER_V1", false)) {
              AppPrefs.putBoolean("GUIDE_SHOWN_PLAYER_V1", true);
              setInfoType(PlayerInfoType.GUIDE);
            }
          }
        }
      }
    });
  }
}
