/*
 * Shows a full-screen translucent dialog with a dim layer. When both an anchor view and a config
 * are present, it adds an image-and-text block placed against the anchor's on-screen bounds.
 * onCreateDialog builds the layer and the block, and guidePosition turns the anchor's location
 * into margins. onStart closes the dialog when either field is missing, as after recreation
 * through the empty constructor.
 */
package com.brarofen.eyepetizer.ui.UserGuide;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * One-time guide pointing at a view: a dimmed screen with the config's picture and text next to the
 * anchor, above it for type 1 and below it otherwise. A tap anywhere closes it.
 */
public class GuideFragment extends DialogFragment {

  private View anchorView;
  private GuideConfig config;

  /**
   * Used when the system recreates the fragment; without an anchor it closes at once.
   */
  public GuideFragment() {
  }

  public GuideFragment(View anchorView, GuideConfig config) {
    this.anchorView = anchorView;
    this.config = config;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
    FrameLayout root = new FrameLayout(requireContext());
    root.setBackgroundColor(0x99000000);
    // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once the host's
    // state has been saved.
    root.setOnClickListener(v -> dismissAllowingStateLoss());
    if (anchorView != null && config != null) {
      // buildGuide and guidePosition both need these fields. Without them only the dim layer is
      // built, and onStart then dismisses it.
      root.addView(buildGuide(), guidePosition());
    }
    dialog.setContentView(root);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // A transparent window background and MATCH_PARENT size let the root's 0x99000000 layer
      // cover the whole screen.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (anchorView == null || config == null) {
      dismissAllowingStateLoss();
    }
  }

  private View buildGuide() {
    LinearLayout guide = new LinearLayout(requireContext());
    guide.setOrientation(LinearLayout.VERTICAL);
    guide.setGravity(Gravity.CENTER_HORIZONTAL);
    // The image is optional, but the text view is added even when the text is null.
    if (config.getDrawable() != null) {
      ImageView image = new ImageView(requireContext());
      image.setImageDrawable(config.getDrawable());
      guide.addView(image);
    }
    TextView text = new TextView(requireContext());
    text.setText(config.getText());
    text.setTextColor(Color.WHITE);
    text.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(8);
    text.setPadding(padding, padding, padding, padding);
    guide.addView(text);
    return guide;
  }

  /**
   * Horizontally centred on the anchor, vertically just above or below it, in screen coordinates.
   */
  private FrameLayout.LayoutParams guidePosition() {
    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
    int anchorCenterX = location[0] + anchorView.getWidth() / 2;
    int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
    if (config.getType() == 1) {
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      // The distance from the anchor's top to the screen bottom, so the guide's bottom edge meets
      // the anchor's top: a screen of 1920 and an anchor top of 1500 give 420.
      params.bottomMargin = screenHeight - location[1];
    } else {
      params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      // The anchor's bottom edge, so the guide starts right below it: top 300 and height 100 give
      // 400.
      params.topMargin = location[1] + anchorView.getHeight();
    }
    // Centred on the anchor by shifting the horizontally centred guide.
    int shift = anchorCenterX - screenWidth / 2;
    if (shift > 0) {
      params.leftMargin = shift * 2;
    } else {
      params.rightMargin = -shift * 2;
    }
    return params;
  }
}
