/*
 * A one-shot listener for the fade-out used when no video size is known. When it begins, it shows
 * the interaction ad. On both abort and end, it empties and hides the video ad container and
 * refreshes home if shown. Only the abort path also reloads configs.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.util.Log;

import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.CommonUtils;

class VideoLandingAnimatorListener extends OneShotAnimatorListener {

  final VideoLandingConsumer parent;

  VideoLandingAnimatorListener(VideoLandingConsumer parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationAborted(Animator animator) {
    // An aborted fade gets the same cleanup as a normal end, plus a config reload.
    parent.mainFragment.videoAdContainer.removeAllViews();
    CommonUtils.hideView(parent.mainFragment.videoAdContainer);
    MainFragment.refreshHomeIfShown(parent.mainFragment);
    MainFragment.reloadConfigs(parent.mainFragment);
  }

  @Override
  public void onAnimationBegan(Animator animator) {
    parent.mainFragment.showInteractionAd();
  }

  @Override
  public void onAnimationEnd(Animator animator, boolean isReverse) {
    Log.i("cxtesttime", "play end 4 " + "setOnCountdownFinish" + VideoLinkageController.getPositionOffset());
    // Views are removed before hiding, so the container is empty for the next ad.
    parent.mainFragment.videoAdContainer.removeAllViews();
    CommonUtils.hideView(parent.mainFragment.videoAdContainer);
    MainFragment.refreshHomeIfShown(parent.mainFragment);
  }
}
