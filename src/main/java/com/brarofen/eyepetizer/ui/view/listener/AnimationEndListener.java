/*
 * Animation listener base whose end callback is final: it wraps onAnimationEnded in a Runnable
 * passed to ThreadHelper.runOnMainThread, so subclasses override onAnimationEnded instead of
 * onAnimationEnd.
 */
package com.brarofen.eyepetizer.ui.view.listener;

import android.view.animation.Animation;

import com.brarofen.eyepetizer.util.ThreadHelper;

public class AnimationEndListener implements Animation.AnimationListener {
  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        onAnimationEnded(animation);
      }
    });
  }

  public void onAnimationEnded(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
