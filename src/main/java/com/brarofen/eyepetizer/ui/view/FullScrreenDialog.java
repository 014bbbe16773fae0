package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog whose window fills the screen over a dimmed, otherwise transparent background and shows
 * the given view as its content. Back and a tap outside the content close it.
 */
public class FullScrreenDialog extends Dialog {

  public FullScrreenDialog(Activity activity, View contentView) {
    super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    setContentView(contentView);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.setDimAmount(0.6f);
    }
  }
}
