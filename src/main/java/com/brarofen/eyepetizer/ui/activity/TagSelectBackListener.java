/*
 * Click listener that routes a back-button click to TagSelectActivity.onBackPressed, so it acts
 * like the system back key.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class TagSelectBackListener implements View.OnClickListener {

  final TagSelectActivity activity;

  TagSelectBackListener(TagSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
