/*
 * Listens to the landing-video transition animation. At start it shows MainFragment's interaction
 * ad and hides the landing fragment's views. At end it resets video linkage to default, clears and
 * hides the video ad container, refreshes home if shown, and reloads configs.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.util.Log;

import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.landing.LandingVideoFragment;
import com.brarofen.eyepetizercard.widget.animation.EmptyAnimatorListener;

class LandingVideoAnimatorListener extends EmptyAnimatorListener {

  final MainFragment mainFragment;
  final LandingVideoFragment landingFragment;

  LandingVideoAnimatorListener(MainFragment mainFragment,
      LandingVideoFragment landingVideoFragment) {
    this.mainFragment = mainFragment;
    this.landingFragment = landingVideoFragment;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    Log.i("cxtesttime", "playend time 5 " + VideoLinkageController.getPositionOffset() + " " + VideoLinkageController.getPosition());
    // The linkage is reset first. Then the container is emptied and hidden, so no landing view
    // stays over the main page.
    VideoLinkageController.getInstance().notifyLinkageDefault();
    CommonUtils.hideView(mainFragment.videoAdContainer);
    mainFragment.videoAdContainer.removeAllViews();
    CommonUtils.hideView(mainFragment.videoAdContainer);
    // The home refresh and config reload run last, after the ad container is gone.
    MainFragment.refreshHomeIfShown(mainFragment);
    MainFragment.reloadConfigs(mainFragment);
  }

  @Override
  public void onAnimationStart(Animator animator) {
    mainFragment.showInteractionAd();
    // The interaction ad is shown before the landing views are hidden, both as the animation
    // starts.
    landingFragment.hideViews();
  }
}
