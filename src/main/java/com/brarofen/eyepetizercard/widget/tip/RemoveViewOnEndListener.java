/*
 * End hook shared by both tip animations. After the entry animation it does nothing; after the
 * exit animation it detaches the tip's view from the activity content and sets it to GONE.
 */
package com.brarofen.eyepetizercard.widget.tip;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;

class RemoveViewOnEndListener extends AnimatorEndListener {

  final AnimatedTip tip;
  final boolean showing;

  RemoveViewOnEndListener(AnimatedTip tip, boolean showing) {
    this.tip = tip;
    this.showing = showing;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (showing) {
      return;
    }
    // The activity is read from the tip when the animation ends, so it must still be the one the
    // view was added to.
    if (tip.activity == null) {
      return;
    }
    ((ViewGroup) tip.activity.getWindow().findViewById(android.R.id.content)).removeView(tip.view);
    tip.view.setVisibility(View.GONE);
  }
}
