/*
 * Click listener that closes the given AvatarActivity by finishing it whenever the bound view is
 * clicked.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class AvatarCloseListener implements View.OnClickListener {

  final AvatarActivity activity;

  AvatarCloseListener(AvatarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
