package com.brarofen.eyepetizercard.widget.refreshlayout;

import android.animation.ValueAnimator;

/**
 * Each frame of the spinner's cycle: blends the colour, moves the arc for the cycle's progress
 * (0 to 1) and redraws.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final CircularProgressDrawable drawable;
  private final CircularProgressDrawable.DrawingState state;

  ProgressUpdateListener(CircularProgressDrawable drawable, CircularProgressDrawable.DrawingState state) {
    this.drawable = drawable;
    this.state = state;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float interpolatedTime = (float) animation.getAnimatedValue();
    drawable.updateColor(interpolatedTime, state);
    drawable.updateAnimation(interpolatedTime, state, false);
    drawable.invalidateSelf();
  }
}
