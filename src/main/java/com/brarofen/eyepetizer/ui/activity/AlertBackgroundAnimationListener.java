/*
 * Chains two animations on the activity's alert background: when the first one ends, the animation
 * stored here starts on the same view.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class AlertBackgroundAnimationListener extends AnimationEndListener {

  private final VideoReplyAddActivity videoReplyActivity;
  private final Animation animation;

  AlertBackgroundAnimationListener(VideoReplyAddActivity activity, Animation animation) {
    this.videoReplyActivity = activity;
    this.animation = animation;
  }

  @Override
  public void onAnimationEnded(Animation animation) {
    // The ended animation passed in is ignored; the field holds the one to start next.
    videoReplyActivity.alertBackground.startAnimation(this.animation);
  }
}
