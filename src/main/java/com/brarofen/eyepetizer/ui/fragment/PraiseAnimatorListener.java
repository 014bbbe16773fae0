/*
 * Shows a praise image on VerticalAdDetailFragment only while a praise animation runs: the image
 * is chosen and made visible at start, then hidden when the animation ends or is cancelled.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.Animator;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.AppPrefs;

class PraiseAnimatorListener implements Animator.AnimatorListener {

  final VerticalAdDetailFragment fragment;

  PraiseAnimatorListener(VerticalAdDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // One of two drawables is picked according to AppPrefs.isEventMultipleOfSix().
    if (AppPrefs.isEventMultipleOfSix()) {
      fragment.ivPraise.setImageResource(R.drawable.praise_additional);
    } else {
      fragment.ivPraise.setImageResource(R.drawable.novice_default_most);
    }
    fragment.ivPraise.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    fragment.ivPraise.setVisibility(View.GONE);
  }

  /**
   * Cancel hides the image too, so an interrupted animation does not leave it on screen.
   */
  @Override
  public void onAnimationCancel(Animator animator) {
    fragment.ivPraise.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

}
