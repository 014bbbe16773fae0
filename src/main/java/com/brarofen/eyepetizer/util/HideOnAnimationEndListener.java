/*
 * Animation listener that sets the given view to GONE once its animation ends, so the view drops
 * out of layout and does not stay as blank space; start and repeat events are ignored.
 */
package com.brarofen.eyepetizer.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

  final View view;

  HideOnAnimationEndListener(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
