/*
 * Click handler that finds the Activity hosting the clicked view and triggers its back navigation,
 * doing nothing when no Activity is found.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.app.Activity;
import android.view.View;

import com.brarofen.eyepetizer.util.UiUtils;

class BackClickListener implements View.OnClickListener {

  BackClickListener(OldVideoFavoriteListFragment fragment) {
  }

  @Override
  public void onClick(View view) {
    Activity activity = UiUtils.getActivity(view);
    if (activity != null) {
      activity.onBackPressed();
    }
  }
}
