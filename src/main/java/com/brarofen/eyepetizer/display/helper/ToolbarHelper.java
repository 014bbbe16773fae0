package com.brarofen.eyepetizer.display.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Sets up a page's toolbar from the page arguments: the "argu_title" title in the style named by
 * "argu_title_font" (a ToolbarView.CenterTextType, NORMAL when absent), a back button that leaves
 * the activity, and the right area's click when one is given.
 */
public class ToolbarHelper {
  public void setup(final Activity activity, Bundle arguments, ToolbarView toolbar,
      View.OnClickListener rightAreaClickListener) {
    String title = arguments == null ? null : arguments.getString("argu_title");
    String font = arguments == null ? null : arguments.getString("argu_title_font");
    ToolbarView.CenterTextType type = ToolbarView.CenterTextType.NORMAL;
    if (!TextUtils.isEmpty(font)) {
      type = ToolbarView.CenterTextType.valueOf(font);
    }
    toolbar.setCenterTextWithType(title == null ? "" : title, type);
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    if (rightAreaClickListener != null) {
      toolbar.setRightAreaOnClickListener(rightAreaClickListener);
    }
  }

  /**
   * Same as setup.
   */
  public void attach(Activity activity, Bundle arguments, ToolbarView toolbar,
      View.OnClickListener rightAreaClickListener) {
    setup(activity, arguments, toolbar, rightAreaClickListener);
  }
}
