/*
 * Hides MainFragment's interaction animation view when an animation ends, then runs the given
 * callback. A repeat hides the view too but skips the callback. Start and cancel do nothing.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.view.View;

import com.brarofen.eyepetizer.ui.click.Action2;

class HideViewAnimatorListener implements Animator.AnimatorListener {

  final MainFragment mainFragment;
  final Action2 callback;

  HideViewAnimatorListener(MainFragment mainFragment, Action2 callback) {
    this.mainFragment = mainFragment;
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The view is cleared and hidden before the callback runs, so the callback already sees it
    // gone.
    mainFragment.interactionAnimView.clearAnimation();
    mainFragment.interactionAnimView.setVisibility(View.GONE);
    callback.execute();
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // A repeat is handled like an end, except the callback does not run.
    mainFragment.interactionAnimView.clearAnimation();
    mainFragment.interactionAnimView.setVisibility(View.GONE);
  }
}
