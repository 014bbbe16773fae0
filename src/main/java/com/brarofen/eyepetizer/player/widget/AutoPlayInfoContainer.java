/*
 * Shows a slide-up panel over the auto-play video for non-playback situations, such as an error
 * view, or a size label with a play button. setController subscribes to the playback tracker, and
 * handleState turns player states into a PlayerInfoType. setInfoType stores the type, and only on
 * a change does refresh hide the inner views, pause the controller, reveal the panel and pick the
 * content by the type's ordinal. For NONE the panel slides out instead, and the end of that
 * animation calls reset, which resumes the controller and clears the type. The controller must be
 * set before any state or type change arrives.
 */
package com.brarofen.eyepetizer.player.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

public class AutoPlayInfoContainer extends RelativeLayout {

  @BindView(R.id.reload_video_flow) ImageView reloadVideoButton;
  @BindView(R.id.layout_op_video_views) RelativeLayout opVideoView;
  @BindView(R.id.animation_container) RelativeLayout animationContainer;
  @BindView(R.id.account_error) MediaErrorContainer errorContainer;
  @BindView(R.id.play_icon) ImageView playIcon;
  @BindView(R.id.cellular_alert) CustomFontTextView cellularAlert;
  @BindView(R.id.container) RelativeLayout container;
  @BindView(R.id.share_background) EyepetizerSimpleDraweeView shareBackground;

  /**
   * Must be set before reset, refresh, setInfoType or handleState run, since they call it without
   * a null check.
   */
  PlayerAutoPlayController controller;
  Animation hideAnimation;
  Animation showAnimation;
  /**
   * A null value means nothing has been shown since the last reset, and refresh then does nothing.
   */
  PlayerInfoType infoType;
  /**
   * Cover detail of the current video, or an empty string when the model or its cover is missing.
   */
  String coverDetail;

  public AutoPlayInfoContainer(Context context) {
    super(context);
    initView(context);
  }

  public AutoPlayInfoContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AutoPlayInfoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(2131624675, this, true);
    ButterKnife.bind(this, this);
    // The panel starts hidden; refresh reveals it and reset hides it again.
    container.setVisibility(GONE);
  }

  void reset() {
    // Resumes the controller that refresh paused, then clears infoType, so the next setInfoType
    // counts as a change even with the previous type.
    controller.onResume();
    infoType = null;
    opVideoView.setVisibility(GONE);
    errorContainer.setVisibility(GONE);
    playIcon.setVisibility(GONE);
    cellularAlert.setVisibility(GONE);
    container.setVisibility(GONE);
  }

  void hideWithAnimation() {
    // The hide animation and its end listener are built once and reused; the listener calls reset
    // after the slide-out.
    if (hideAnimation == null) {
      hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
      hideAnimation.setAnimationListener(new AnimationEndListener() {
        @Override public void onAnimationEnded(Animation animation) {
          reset();
        }
      });
    }

    // If this view is not VISIBLE, no animation starts, so reset is not called and the panel keeps
    // its current state.
    if (getVisibility() == VISIBLE) {
      animationContainer.startAnimation(hideAnimation);
    }
  }

  void onReserved() {
  }

  void refresh() {
    if (infoType == null) return;

    if (infoType == PlayerInfoType.NONE) {
      hideWithAnimation();
      return;
    }

    opVideoView.setVisibility(GONE);
    errorContainer.setVisibility(GONE);
    playIcon.setVisibility(GONE);
    cellularAlert.setVisibility(GONE);
    // Pauses the controller while the panel is up; reset resumes it.
    controller.onPause();
    container.setVisibility(VISIBLE);
    // dispatch on the position of the info type in PlayerInfoType
    switch (infoType.ordinal()) {
      // Ordinals 1 and 2 only call onReserved, so the panel slides in with its inner views hidden.
      case 1:
      case 2:
        onReserved();
        break;
      case 8:
        // If the host activity is finishing, the method returns before the label and the slide-in,
        // leaving the panel visible with its inner views hidden.
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
          return;
        }
        showCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new AutoPlayStartClickListener(this));
        break;
      // Same label and icon as ordinal 8, but the icon gets a dismiss listener instead of a start
      // listener.
      case 11:
        showCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new AutoPlayDismissClickListener(this));
        break;
      // Ordinal 7 shows only the error container; any other ordinal shows the panel with nothing
      // inside.
      case 7:
        errorContainer.setVisibility(VISIBLE);
        break;
    }
    // The show animation is loaded lazily and restarted on every refresh that gets this far.
    if (showAnimation == null) {
      showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
    }
    animationContainer.startAnimation(showAnimation);
  }

  public void setInfoType(PlayerInfoType infoType) {
    // updateDetail runs even when the type is unchanged, so the cover detail follows the current
    // video on every call.
    updateDetail();
    // Setting the same type twice is ignored; for example, a second ERROR does not replay the
    // animation.
    if (this.infoType == infoType) return;
    this.infoType = infoType;
    refresh();
  }

  void showCellularAlert() {
    VideoModel videoModel = this.controller.getVideoModel();
    if (videoModel != null) {
      String text = PlayerUtils.getSizeLabel(videoModel, controller.getSeekPosition(),
          controller.getDuration());
      // The label appears only when the computed text is non-empty; otherwise it stays hidden
      // after refresh.
      if (!TextUtils.isEmpty(text)) {
        cellularAlert.setText(text);
        cellularAlert.setVisibility(VISIBLE);
      }
    }
  }

  void handleState(int state) {
    // States 1 and 2 request NONE, which slides the panel out, states 1 to 10 refresh the cover
    // detail, and -1 requests ERROR; other states leave the panel alone.
    if (state == 2 || state == 1) {
      this.setInfoType(PlayerInfoType.NONE);
    }

    if (state > 0 && state < 11) {
      this.controller.getVideoModel();
      refreshDetail();
    }

    if (state == -1) {
      this.setInfoType(PlayerInfoType.ERROR);
      return;
    }
  }

  void updateDetail() {
    VideoModel videoModel = controller.getVideoModel();
    // Falls back to an empty string when the model or its cover is null.
    String videoUrl = (videoModel != null) && (videoModel.getCover() != null)
        ? videoModel.getCover().getDetail()
        : "";
    if (videoUrl == null && videoUrl != null && videoUrl.equals(coverDetail)) {
      return;
    }
    coverDetail = videoUrl;
  }

  void refreshDetail() {
    updateDetail();
  }

  public void setController(PlayerAutoPlayController controller) {
    this.controller = controller;
    // Retry on the error container goes through AutoPlayInfoClickListener, which receives this
    // container.
    errorContainer.setOnRetryListener(new AutoPlayInfoClickListener(this));
    // Handles the current state at once; the tracker listener handles later changes.
    handleState(controller.getPlayerState());
    controller.getPlaybackTracker().addStateListener(new PlayerStateListener() {
      @Override public void onStateChanged(int playerState) {
        handleState(playerState);
      }
    });
  }
}
