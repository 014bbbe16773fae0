/*
 * Click listener that finishes the LightTopicActivity, but only when UiUtils resolves an Activity
 * from the clicked view; otherwise the click is ignored.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.util.UiUtils;

class LightTopicCloseListener implements View.OnClickListener {

  final LightTopicActivity activity;

  LightTopicCloseListener(LightTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (UiUtils.getActivity(view) != null) {
      activity.finish();
    }
  }
}
