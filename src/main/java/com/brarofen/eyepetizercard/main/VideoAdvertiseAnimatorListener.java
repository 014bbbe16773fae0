/*
 * Finishes the expand animation that hands the landing video to the main page. At start it shows
 * the interaction ad and hides the landing views. At end it cancels the landing countdown, stops
 * the landing player, and passes its last position and mute state to VideoLinkageController. It
 * then clears and hides the video ad container, refreshes home if shown, and reloads configs.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.util.Log;

import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.landing.LandingVideoFragment;
import com.brarofen.eyepetizercard.widget.animation.EmptyAnimatorListener;

class VideoAdvertiseAnimatorListener extends EmptyAnimatorListener {

  final VideoLandingConsumer parent;
  final LandingVideoFragment landingFragment;

  VideoAdvertiseAnimatorListener(VideoLandingConsumer parent,
      LandingVideoFragment landingFragment) {
    this.parent = parent;
    this.landingFragment = landingFragment;
  }


  @Override
  public void onAnimationStart(Animator animator) {
    parent.mainFragment.showInteractionAd();
    // Views are hidden on the parent's landing fragment, while the player below is read from the
    // fragment given to this listener.
    parent.landingFragment.hideViews();
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    parent.landingFragment.cancelCountdown();
    VrPlayerController videoPlayer = landingFragment.player;
    if (videoPlayer != null) {
      // The position is captured before playback stops, then handed to sizeListener once linkage
      // is updated.
      int playTime = videoPlayer.getCurrentPosition();
      videoPlayer.stopPlayback();
      parent.mainFragment.videoAdContainer.removeAllViews();
      CommonUtils.hideView(parent.mainFragment.videoAdContainer);
      Log.i("cxtest", "mute time " + playTime);
      Log.i("cxtest", "mute value " + !parent.landingFragment.isSoundOn());
      Log.i("cxtesttime", "animate end videoAdvertiseLandingFragment" + VideoLinkageController
          .getPositionOffset());
      // The mute flag is the opposite of the landing sound state: with sound on, the default
      // linkage is set to not muted.
      VideoLinkageController.setDefaultLinkage(!parent.landingFragment.isSoundOn());
      VideoLinkageController.getInstance().notifyLinkageDefault();
      VideoLinkageController.getInstance().sizeListener.accept(playTime);
    } else {
      // Without a player, only the container is cleared and linkage is left as it was.
      parent.mainFragment.videoAdContainer.removeAllViews();
      CommonUtils.hideView(parent.mainFragment.videoAdContainer);
    }
    MainFragment.refreshHomeIfShown(parent.mainFragment);
    MainFragment.reloadConfigs(parent.mainFragment);
  }
}
