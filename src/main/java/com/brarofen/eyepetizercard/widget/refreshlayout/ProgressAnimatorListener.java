package com.brarofen.eyepetizercard.widget.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Between cycles of the spinner: each repeat ends the cycle's arc, keeps it as the start of the
 * next one and moves on to the next colour. A short restart pass is followed by a full-length
 * cycle without the arrow; otherwise the whole ring turns one step further.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {

  private final CircularProgressDrawable drawable;
  private final CircularProgressDrawable.DrawingState state;

  ProgressAnimatorListener(CircularProgressDrawable drawable, CircularProgressDrawable.DrawingState state) {
    this.drawable = drawable;
    this.state = state;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    drawable.rotationOffset = 0;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    drawable.updateAnimation(1f, state, true);
    state.startTrimStart = state.startTrim;
    state.endTrimStart = state.endTrim;
    state.rotationStart = state.rotation;
    state.setColorIndex((state.colorIndex + 1) % state.colors.length);
    if (drawable.restarting) {
      drawable.restarting = false;
      animation.cancel();
      animation.setDuration(1332L);
      animation.start();
      state.setShowArrow(false);
    } else {
      drawable.rotationOffset = drawable.rotationOffset + 1;
    }
  }
}
