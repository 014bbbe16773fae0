/*
 * Finishes hiding the alert background of VideoReplyAddActivity once its animation ends.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class AlertBackgroundHideListener extends AnimationEndListener {

  private final VideoReplyAddActivity videoReplyActivity;

  AlertBackgroundHideListener(VideoReplyAddActivity activity) {
    this.videoReplyActivity = activity;
  }

  @Override
  public void onAnimationEnded(Animation animation) {
    // INVISIBLE rather than GONE keeps the view's layout space while alertShowing marks the alert
    // as closed.
    videoReplyActivity.alertShowing = false;
    videoReplyActivity.alertBackground.setVisibility(View.INVISIBLE);
  }
}
