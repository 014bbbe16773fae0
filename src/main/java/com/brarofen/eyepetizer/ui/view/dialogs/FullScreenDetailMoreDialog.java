/*
 * Shows a full-screen popup that slides in from the right, with collect, offline download,
 * screen-mode, play-sequence, cast and report actions for the player's video. show() inflates and
 * binds the layout, registers a collect listener for the video, and draws the buttons through
 * refreshCollectButton, which also redraws the sequence and screen-mode buttons. It then binds the
 * download button, hides three views in teens mode and displays the window. Each refresh method
 * rebinds its click listeners; those listeners change player or collect state and then call a
 * refresh again.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.liteav.demo.beauty.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.cast.listener.CastStateListener;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoCollectUtils;

public class FullScreenDetailMoreDialog {

  /**
   * Guards the collect button. A tap sets it false and dims the button to 0.5 alpha, so further
   * taps are ignored until the next refreshCollectButton sets it true and restores alpha 1.0.
   */
  private boolean collectEnabled = true;

  private Activity activity;

  public VideoModel videoModel;

  @BindView(2131429190)
  public TextView sequePlayModeAuto;

  @BindView(2131429192)
  public TextView sequePlayModeSingle;

  @BindView(2131429191)
  public TextView sequePlayModePause;

  @BindView(2131429706)
  public TextView txt_action_collect;

  @BindView(2131429711)
  public DownloadButton actionOffline;

  @BindView(2131429709)
  public TextView txt_action_innerfull;

  @BindView(2131429710)
  public TextView txt_action_lecast;

  @BindView(2131429713)
  public View txt_action_report;

  private RelativeLayout rootLayout;

  private PopupWindow.OnDismissListener dismissListener;

  private PopupWindow popupWindow;

  private VideoPlayerController player;

  /**
   * Kept in a field so the same instance goes to addCollectListener and removeCollectListener.
   * Each call redraws the collect, sequence and screen-mode buttons.
   */
  private final VideoCollectUtils.CollectListener collectListener = model -> refreshCollectButton();

  public FullScreenDetailMoreDialog(VideoPlayerController player) {
    this.activity = player.getActivity();
    this.videoModel = player.getVideo();
    this.player = player;
  }

  /**
   * Returns false with nothing built when there is no activity or the application already holds an
   * image header dialog.
   */
  public boolean show() {
    if (activity == null) {
      return false;
    }
    if (EyepetizerApplication.getImageHeaderDialog() != null) {
      return false;
    }
    rootLayout =
        (RelativeLayout) activity.getLayoutInflater().inflate(2131624130,
            null, false);
    ButterKnife.bind(this, rootLayout);
    rootLayout.setOnKeyListener(MoreKeyBlockListener.INSTANCE);
    rootLayout.setOnClickListener(v -> {
      dismissPopup();
    });
    // Redraws the collect button whenever VideoCollectUtils reports a change for this video, until
    // dismissPopup removes the listener.
    VideoCollectUtils.getInstance()
        .addCollectListener(videoModel, collectListener);
    // Sets the initial state of the collect, sequence and screen-mode buttons before the popup is
    // shown.
    refreshCollectButton();
    // Takes the player's current video at show time, while the collect state uses the videoModel
    // captured in the constructor.
    actionOffline.bindVideo(player.getVideo());
    if (TeensModeUtils.teensModeEnabled) {
      UiUtils.hideView(rootLayout.findViewById(2131427621));
      UiUtils.hideView(rootLayout.findViewById(2131427622));
      UiUtils.hideView(rootLayout.findViewById(2131427623));
    }
    View detailMoreView = rootLayout;
    popupWindow = new PopupWindow(detailMoreView, FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(rootLayout);
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    detailMoreView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    popupWindow.update();
    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
    popupWindow.setOnDismissListener(dismissListener);
    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right);
    detailMoreView.startAnimation(shake);
    return true;
  }

  /**
   * Icon and label follow player.isPlaybackReady(). A tap calls mute() when it is true and
   * unmute() otherwise, then redraws this button from the new state and rebinds the listener.
   */
  private void refreshScreenModeButton() {
    boolean isScreenModeInFull = player.isPlaybackReady();
    int isFullSrc = isScreenModeInFull ? 2131231363
        : 2131231364;

    Resources resource = EyepetizerApplication.getInstance()
        .getResources();
    Drawable isFullDrawable = resource.getDrawable(isFullSrc, null);

    Drawable isFull = isFullDrawable;
    txt_action_innerfull.setCompoundDrawablesWithIntrinsicBounds(null, isFull, null, null);
    txt_action_innerfull.setText(isScreenModeInFull ? "\u6491\u6ee1\u5168\u5c4f" : "恢复");
    txt_action_innerfull.setOnClickListener(v -> {
      if (player.isPlaybackReady()) {
        player.mute();
      } else {
        player.unmute();
      }
      refreshScreenModeButton();
    });
  }

  /**
   * 刷新序列播放按钮
   */
  private void refreshSequenceButtons() {
    // All three buttons are reset to white first, so only the one chosen below ends up
    // highlighted.
    sequePlayModeAuto.setTextColor(activity.getResources()
        .getColor(R.color.white, null));
    sequePlayModePause.setTextColor(activity.getResources()
        .getColor(R.color.white, null));
    sequePlayModeSingle.setTextColor(activity.getResources()
        .getColor(R.color.white, null));

    // Each tap saves the chosen sequence on the player and redraws all three buttons from
    // player.getPlaySequence().
    sequePlayModeAuto.setOnClickListener(v -> {
      player.savePlaySequence(VideoModel.PlayInfo.PlaySequence.AUTO);

      refreshSequenceButtons();
    });
    sequePlayModePause.setOnClickListener(v -> {
      player.savePlaySequence(VideoModel.PlayInfo.PlaySequence.PAUSE);

      refreshSequenceButtons();
    });
    sequePlayModeSingle.setOnClickListener(v -> {
      player.savePlaySequence(VideoModel.PlayInfo.PlaySequence.SINGLE);

      refreshSequenceButtons();
    });

    // highlights the button of the current play sequence, by ordinal
    switch (player.getPlaySequence().ordinal()) {
      case 0:
        sequePlayModeAuto.setTextColor(activity.getResources()
            .getColor(2131099903, null));
        break;
      case 1:
        sequePlayModeSingle.setTextColor(activity.getResources()
            .getColor(2131099903, null));
        break;
      case 2:
        sequePlayModePause.setTextColor(activity.getResources()
            .getColor(2131099903, null));
        break;
    }
  }

  /**
   * 刷新收藏按钮
   */
  private void refreshCollectButton() {

    // Both the icon and the label come from isReallyCollected(): one drawable and label when
    // collected, the other pair otherwise.
    boolean isCollected = videoModel.isReallyCollected();
    int collectIconSrc = isCollected ? 2131231341
        : 2131231340;

    Resources resource = EyepetizerApplication.getInstance()
        .getResources();
    Drawable collectIconDrawable = resource.getDrawable(collectIconSrc, null);

    Drawable collectIcon = collectIconDrawable;

    txt_action_collect.setCompoundDrawablesWithIntrinsicBounds(null, collectIcon, null, null);
    txt_action_collect.setText(isCollected ? "已收藏" : "收藏");

    // Re-enables the button on every redraw, which lifts a tap's disable once the collect listener
    // reports the change.
    collectEnabled = true;
    txt_action_collect.setAlpha(1.0f);
    txt_action_collect.setOnClickListener(v -> {

      if (!collectEnabled) {
        return;
      }

      if (videoModel == null) {
        return;
      }
      VideoCollectUtils.getInstance()
          .toggleCollect(txt_action_collect, videoModel);

      // Disabled right after the toggle request, so a second tap cannot send another toggle before
      // the listener redraws.
      collectEnabled = false;
      txt_action_collect.setAlpha(0.5f);

      // The label uses isReallyCollected() as read after toggleCollect was called: true logs
      // uncollected, false logs collected.
      ManagerUtils.logSensorsClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COLLECT,
          videoModel.isReallyCollected() ? "uncollected" : "collected", null, videoModel);
    });

    // Because the collect listener calls this method, every collect change also redraws the
    // sequence and screen-mode buttons.
    refreshSequenceButtons();
    refreshScreenModeButton();
  }

  /**
   * Clears the image header dialog slot first. The collect listener is removed only when the
   * method gets past the early return for a missing activity or an already null rootLayout.
   */
  public void dismissPopup() {
    Activity currentActivity = EyepetizerApplication.getCurrentActivity();
    EyepetizerApplication.setImageHeaderDialog(null);
    if (currentActivity == null || rootLayout == null) {
      return;
    }
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
    rootLayout = null;
    dismissListener = null;
    VideoCollectUtils.getInstance().removeCollectListener(videoModel, collectListener);
  }

  /**
   * Runs from the offline button's click listener in the binding class: it logs a cache click,
   * then asks VideoCacheHelper to download the video.
   */
  public void cacheVideo(View view) {
    ManagerUtils.logSensorsClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CACHE, null,
        null, videoModel);
    VideoCacheHelper.downloadVideo(videoModel, activity);
  }

  /**
   * Closes the popup and leaves full screen before telling the dispatcher's cast listener that
   * casting stopped. With no listener, only the first two steps happen.
   */
  @OnClick(2131429710)
  public void bindLeCast() {
    dismissPopup();
    player.setFullscreen(false);
    CastStateListener castStateListener = player.getDispatcher()
        .getPlayer();
    if (castStateListener != null) {
      castStateListener.onCastStopped();
    }
  }

  /**
   * Calls ReportUtils.openReport for the video and, unlike DetailMoreDialog.onReport, leaves the
   * popup open.
   */
  @OnClick(2131429713)
  public void bindReport() {
    ReportUtils.openReport(activity, videoModel);
  }
}
