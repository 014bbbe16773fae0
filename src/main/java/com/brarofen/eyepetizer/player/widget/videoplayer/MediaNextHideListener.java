package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Ends the overlay's fade-out: the view goes GONE, unless the fade was cancelled, which marks it
 * as animating again.
 */
class MediaNextHideListener implements ViewPropertyAnimatorListener {
  final MediaNextContainer container;

  MediaNextHideListener(MediaNextContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationStart(View view) {
  }

  @Override
  public void onAnimationEnd(View view) {
    if (!MediaNextContainer.isAnimating(container)) {
      container.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAnimationCancel(View view) {
    MediaNextContainer.setAnimating(container, true);
  }
}
