/*
 * Shows a full-screen popup that slides in from the right edge and lets the user pick a definition
 * or a playback speed for the player. showDefinitionList and showSpeedList first call show() to
 * inflate, bind and display the popup. They then fill the matching RecyclerView through an adapter
 * helper and reveal the control panel with one list wrapper. The helper gets a callback that runs
 * hideControls, which closes the popup, tells the player's dispatcher the function dialog closed,
 * and hides the panel and both wrappers.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.widget.adapter.DefinitionAdapter;
import com.brarofen.eyepetizer.player.widget.adapter.PlaySpeedAdapter;
import com.brarofen.eyepetizer.util.UiUtils;

public class FullScreenDetailFunctionDialog {

  private Activity activity;

  private VideoPlayerController player;

  private RelativeLayout rootLayout;

  private PopupWindow.OnDismissListener dismissListener;

  private PopupWindow popupWindow;

  /**
   * The five views below are filled by ButterKnife.bind in show() and stay null until then.
   */
  @BindView(2131428157)
  public View fullScreenSpeedDialogListWrapper;

  @BindView(2131428156)
  RecyclerView fullScreenSpeedDialogList;

  @BindView(2131428155)
  public View fullScreenDefiniteDialogListWrapper;

  @BindView(2131428154)
  RecyclerView fullScreenDefiniteDialogList;

  @BindView(2131428153)
  public View fullScreenControlDialog;

  public FullScreenDetailFunctionDialog(VideoPlayerController player) {
    this.activity = player.getActivity();
    this.player = player;
  }

  /**
   * Returns false when there is no activity or the application already holds an image header
   * dialog; the list methods then stop without touching the bound views.
   */
  public boolean show() {
    if (activity == null) {
      return false;
    }
    if (EyepetizerApplication.getImageHeaderDialog() != null) {
      return false;
    }
    rootLayout = (RelativeLayout) activity.getLayoutInflater()
        .inflate(2131624129, null, false);
    ButterKnife.bind(this, rootLayout);
    // Consumes all key events on the root layout.
    rootLayout.setOnKeyListener(FunctionKeyBlockListener.INSTANCE);
    // A tap on the root layout closes the popup through dismissPopup alone, so this path does not
    // reach hideControls or the dispatcher.
    rootLayout.setOnClickListener(v -> {
      dismissPopup();
    });
    View detailMoreView = rootLayout;
    popupWindow = new PopupWindow(detailMoreView, FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(rootLayout);
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    // Hides the status and navigation bars in sticky immersive mode while the popup is up.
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
   * Clears the application's image header dialog slot first. Returns early with no current
   * activity, or once already dismissed, because rootLayout is nulled here.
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

  /**
   * Does nothing more when show() returns false.
   */
  public void showDefinitionList() {
    if (!show()) {
      return;
    }
    DefinitionAdapter.bindDefinitionList(activity, player, fullScreenDefiniteDialogList, () -> {
      hideControls();
    });
    UiUtils.showView(fullScreenControlDialog);
    UiUtils.showView(fullScreenDefiniteDialogListWrapper);
  }

  /**
   * Dismisses before hiding views. dismissPopup nulls only rootLayout and popupWindow, so the
   * bound panel fields are still usable afterwards. Both wrappers are hidden, whichever list was
   * open.
   */
  public void hideControls() {
    dismissPopup();
    player.getDispatcher().onFunctionDialogClosed();
    UiUtils.hideView(fullScreenControlDialog);
    UiUtils.hideView(fullScreenSpeedDialogListWrapper);
    UiUtils.hideView(fullScreenDefiniteDialogListWrapper);
  }

  public void showSpeedList() {
    if (!show()) {
      return;
    }
    PlaySpeedAdapter.setupMarkedSpeedMenu(activity, player, fullScreenSpeedDialogList, () -> {
      hideControls();
    });
    UiUtils.showView(fullScreenControlDialog);
    UiUtils.showView(fullScreenSpeedDialogListWrapper);
  }
}
