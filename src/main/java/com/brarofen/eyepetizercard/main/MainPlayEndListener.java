/*
 * A one-shot listener for the main play-end animation. When it begins, it shows the interaction
 * ad. On both abort and a normal end, it empties and hides the video ad container and refreshes
 * home if shown. Only the abort path also reloads configs.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.util.Log;

import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.CommonUtils;

class MainPlayEndListener extends OneShotAnimatorListener {

  final MainFragment mainFragment;

  MainPlayEndListener(MainFragment mainFragment) {
    this.mainFragment = mainFragment;
  }

  @Override
  public void onAnimationAborted(Animator animator) {
    Log.i("cxtesttime", "playend time 3 " + VideoLinkageController.getPositionOffset() + " " + VideoLinkageController.getPosition());
    // An aborted animation gets the same cleanup as a normal end, plus a config reload.
    mainFragment.videoAdContainer.removeAllViews();
    CommonUtils.hideView(mainFragment.videoAdContainer);
    MainFragment.refreshHomeIfShown(mainFragment);
    MainFragment.reloadConfigs(mainFragment);
  }

  @Override
  public void onAnimationBegan(Animator animator) {
    Log.i("cxtesttime", "playend time 3 " + VideoLinkageController.getPositionOffset());
    mainFragment.showInteractionAd();
  }

  @Override
  public void onAnimationEnd(Animator animator, boolean isReverse) {
    Log.i("cxtesttime", "playend time 3 " + VideoLinkageController.getPositionOffset());
    // Views are removed before the container is hidden, so nothing from the ad remains once it is
    // shown again.
    mainFragment.videoAdContainer.removeAllViews();
    CommonUtils.hideView(mainFragment.videoAdContainer);
    MainFragment.refreshHomeIfShown(mainFragment);
  }
}
