/*
 * Runs when the landing fragment's animation ends and passes control to the fragment's static
 * finishLaunch, telling it whether a refresh is still needed.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class CommonLandingAnimationListener extends AnimationEndListener {

  CommonLandingAnimationListener(CommonLandingFragment fragment) {
    this.fragment = fragment;
  }

  final CommonLandingFragment fragment;

  @Override public void onAnimationEnded(Animation animation) {
    if (fragment.needsRefresh) {
      CommonLandingFragment.finishLaunch(fragment, true);
    } else {
      // Only the no-refresh path resets the background image's layer type to none before
      // finishing.
      fragment.imageBackground.setLayerType(View.LAYER_TYPE_NONE, null);
      CommonLandingFragment.finishLaunch(fragment, false);
    }
  }
}
