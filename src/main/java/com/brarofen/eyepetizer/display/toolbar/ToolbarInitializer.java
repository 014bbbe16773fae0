package com.brarofen.eyepetizer.display.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Sets up the toolbar of a page that is not list-driven: the "argu_title" title and a back button
 * that leaves the toolbar's activity.
 */
public class ToolbarInitializer {

  public void setup(Bundle arguments, final ToolbarView toolbar) {
    String title = arguments == null ? null : arguments.getString("argu_title");
    toolbar.setCenterText(title == null ? "" : title);
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (toolbar.getContext() instanceof Activity) {
          ((Activity) toolbar.getContext()).onBackPressed();
        }
      }
    });
  }
}
