package com.brarofen.nirvana.framework.ui.util;

import android.view.View;

import com.brarofen.eyepetizer.R;

/**
 * Marks an inflated view with the layout it came from, under the layout_tag key, so the layout of
 * any item view can be told from the view alone.
 */
public class ViewTagHelper {
  private ViewTagHelper() {
  }

  public static void setLayoutTag(View view, int layoutResId) {
    if (view != null) {
      view.setTag(R.id.layout_tag, layoutResId);
    }
  }
}
