package com.brarofen.eyepetizer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * The one-time guide over the publish editor: hints placed at the location row and at the subject
 * row, on a dimmed full-screen layer. A tap anywhere closes it and calls the dismiss callback.
 */
public class SimpleDialog {

  public interface DismissCallback {
    void onDismiss();
  }

  private Dialog dialog;
  private FrameLayout layer;
  private DismissCallback dismissListener;

  public void setDismissListener(DismissCallback listener) {
    this.dismissListener = listener;
  }

  private FrameLayout layer(Activity activity) {
    if (layer == null) {
      layer = new FrameLayout(activity);
      layer.setBackgroundColor(0x99000000);
      layer.setOnClickListener(v -> dismissDialog());
      dialog = new Dialog(activity);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(layer);
      Window window = dialog.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      dialog.setOnDismissListener(d -> {
        if (dismissListener != null) {
          dismissListener.onDismiss();
        }
      });
    }
    return layer;
  }

  private void addGuide(Activity activity, int textRes, int left, int top) {
    TextView guide = new TextView(activity);
    guide.setText(textRes);
    guide.setTextColor(Color.WHITE);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = Math.max(left, 0);
    params.topMargin = Math.max(top, 0);
    layer(activity).addView(guide, params);
  }

  /**
   * The hint for the location row, left pixels from the start and top pixels down.
   */
  public void setLocationGuide(Activity activity, int left, int top) {
    addGuide(activity, R.string.guide_text_media_top, left, top);
  }

  /**
   * The hint for the subject row at top; a left of -1 keeps it at the start.
   */
  public void setSubjectGuide(Activity activity, int top, int left) {
    addGuide(activity, R.string.guide_text_media_bottom, left, top);
  }

  public void showGuide() {
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
