package com.brarofen.eyepetizer.ui.view.pulltorefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the refresh picture while the list refreshes: one turn per run of the animation.
 */
class RotationAnimation extends Animation {

  private final PullToRefreshLoadingDrawable drawable;

  RotationAnimation(PullToRefreshLoadingDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    drawable.setBitmapRotation(interpolatedTime);
  }
}
