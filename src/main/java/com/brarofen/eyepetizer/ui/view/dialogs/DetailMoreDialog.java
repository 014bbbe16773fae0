/*
 * Shows a full-screen popup anchored at the bottom, with a share panel and action buttons for the
 * video taken from a player controller. show() inflates the layout, binds its views, fills two
 * rows of share platform ids, hides some actions in teens mode and slides the popup in. It refuses
 * to open while the application already holds an image header dialog. The report, play-settings
 * and speed handlers each open their target and then call dismissPopup, which closes the window
 * and clears the application's image header dialog slot.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.activity.PlaySettingActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.view.ArrayListHighLightDialog;
import com.brarofen.eyepetizer.ui.view.share.SimpleVideoShareViewWithViewPager;
import com.brarofen.eyepetizer.util.UiUtils;

import java.util.ArrayList;

public class DetailMoreDialog {
  Activity activity;
  public VideoModel videoModel;
  private RelativeLayout rootLayout;
  private PopupWindow.OnDismissListener dismissListener;
  private VideoPlayerController player;
  /**
   * Filled by ButterKnife.bind in show(), so it is null before the first show.
   */
  @BindView(2131429211)
  public SimpleVideoShareViewWithViewPager shareView;
  private PopupWindow popupWindow;

  /**
   * Activity and video are read from the player once, here; show() uses these captured values and
   * does not ask the player again.
   */
  public DetailMoreDialog(VideoPlayerController player) {
    this.activity = player.getActivity();
    this.videoModel = player.getVideo();
    this.player = player;
  }

  /**
   * Returns false without building anything when there is no activity or the application already
   * reports an image header dialog, and returns true once the popup is showing.
   */
  public boolean show() {
    if (activity == null) {
      return false;
    }
    if (EyepetizerApplication.getImageHeaderDialog() != null) {
      return false;
    }
    rootLayout =
        (RelativeLayout) activity.getLayoutInflater().inflate(2131624131, null, false);
    ButterKnife.bind(this, rootLayout);
    // Consumes all key events on the root layout.
    rootLayout.setOnKeyListener(DetailKeyBlockListener.INSTANCE);
    // A tap on the root layout itself, outside children that handle their own clicks, closes the
    // popup.
    rootLayout.setOnClickListener(v -> {
      dismissPopup();
    });

    shareView.setShareObject(videoModel);

    // Raw list of rows, each a list of share platform id strings in display order.
    ArrayList shareRows = new ArrayList<>();

    ArrayList<String> row1 = new ArrayList<>();
    ArrayList<String> row2 = new ArrayList<>();

    // share platform ids
    row1.add("0"); // WEIXIN_CHAT
    row1.add("1"); // WEIXIN_MOMENTS
    row1.add("2"); // QQ
    row1.add("5"); // CHAT
    // With a poster bean, row one becomes 0,1,2,5,9,4,6 (seven entries); without it, row one is
    // 0,1,2,5,4,6 (six entries). Row two holds only 8.
    if (videoModel.getVideoPosterBean() != null) {
      row1.add("9"); // VIDEO
      row1.add("4"); // POSTER
    } else {
      row1.add("4"); // POSTER
    }
    row1.add("6"); // WEIBO
    row2.add("8"); // COPY_LINK
    shareRows.add(row1);
    shareRows.add(row2);

    boolean recoverToLeft = false;

    shareView.setShareItems(shareRows, recoverToLeft);
    shareView.setOnShareCaller(new ShareCallerListener(DetailMoreDialog.this));

    // Three of these ids belong to the speed, play-settings and feedback buttons that the binding
    // class wires up.
    if (TeensModeUtils.teensModeEnabled) {
      UiUtils.hideView(rootLayout.findViewById(2131430161));
      UiUtils.hideView(rootLayout.findViewById(2131427629));
      UiUtils.hideView(rootLayout.findViewById(2131427628));
      UiUtils.hideView(rootLayout.findViewById(2131427626));
    }
    View detailMoreView = rootLayout;
    detailMoreView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    // The root layout fills the whole screen as the popup content, so a tap anywhere it receives
    // dismisses the popup.
    popupWindow = new PopupWindow(detailMoreView, FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(rootLayout);
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    popupWindow.setOnDismissListener(dismissListener);
    // The slide-in animation starts on the root layout only after the window has been shown.
    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
    detailMoreView.startAnimation(shake);
    return true;
  }

  /**
   * Clears the application's image header dialog slot before any check, so the slot is cleared
   * even when the method returns early. With no current activity, or when rootLayout is already
   * null, nothing else happens. Because rootLayout is nulled on success, a second call only clears
   * the slot.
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
  }

  @OnClick(2131427627)
  public void onReport() {
    ReportUtils.openReport(activity, videoModel);
    dismissPopup();
  }

  @OnClick(2131427628)
  public void onPlaySettings() {
    PlaySettingActivity.start(activity);
    dismissPopup();
  }

  /**
   * Opens a playback-speed dialog tied to the same player, with its title and tip taken from
   * string resources, and displays it before closing this popup.
   */
  @OnClick(2131427629)
  public void changePlaySpeed() {
    VideoPlayerController videoPlayerController = player;
    activity.getResources().getStringArray(2130903061);

    ArrayListHighLightDialog playSpeedMenuDialog =
        new ArrayListHighLightDialog(activity, videoPlayerController);
    playSpeedMenuDialog.setTitleText(
        activity.getResources().getString(2131951982));
    playSpeedMenuDialog.setTipText(
        activity.getResources().getString(2131953053));

    playSpeedMenuDialog.display();
    dismissPopup();
  }

}
