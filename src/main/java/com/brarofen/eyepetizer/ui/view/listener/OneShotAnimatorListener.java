package com.brarofen.eyepetizer.ui.view.listener;

import android.animation.Animator;

/**
 * This is a single-use version of
 * {@link android.animation.Animator.AnimatorListener AnimatorListener}:
 * it will only ever receive a sequence of onBegin, then a following onEnd,
 * even if the underlying animation receives multiple such sequences.
 */
public abstract class OneShotAnimatorListener implements Animator.AnimatorListener {
  private boolean started = false;
  private boolean ended = false;
  private boolean cancelled = false;

  @Override
  public final void onAnimationCancel(Animator animation) {
    // This only records the cancel. The end callback that follows uses it to choose between
    // onAnimationCompleted and onAnimationAborted.
    cancelled = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  @Override
  public final void onAnimationStart(Animator animation) {
    if (!started) {
      started = true;
      onAnimationBegan(animation);
    }
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (!ended) {
      ended = true;

      if (cancelled) {
        onAnimationCompleted(animation);
      } else {
        onAnimationAborted(animation);
      }
    }
  }

  public void onAnimationCompleted(Animator animation) {
  }

  public abstract void onAnimationAborted(Animator animation);

  public void onAnimationBegan(Animator animation) {
  }
}
