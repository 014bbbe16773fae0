/*
 * Implements every Animator.AnimatorListener callback with an empty body, so subclasses can
 * override only the callbacks they need and inherit no-ops for the rest.
 */
package com.brarofen.eyepetizercard.widget.animation;

import android.animation.Animator;

public class EmptyAnimatorListener implements Animator.AnimatorListener {

  public EmptyAnimatorListener() {
    this.getClass().getSimpleName();
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  @Override
  public void onAnimationEnd(Animator animation) {}

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
