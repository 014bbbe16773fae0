/*
 * Chooses how the landing video leaves the screen when it is handed over. With a known video size,
 * it expands MainFragment's video ad container to that size and position. If the landing player
 * exists, it first moves the linkage position forward and notifies listeners. With no size, it
 * fades the container out over 200 ms.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.Animator;
import android.util.Log;

import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.landing.LandingVideoFragment;
import com.brarofen.eyepetizercard.model.Size;

import java.util.function.Consumer;

class VideoLandingConsumer implements Consumer {

  final MainFragment mainFragment;
  final LandingVideoFragment landingFragment;

  VideoLandingConsumer(MainFragment mainFragment,
      LandingVideoFragment landingFragment) {
    this.mainFragment = mainFragment;
    this.landingFragment = landingFragment;
  }

  @Override
  public void accept(Object t) {
    // The argument must be a LandingVideoFragment. It goes to the expand listener, while the
    // player is read from the fragment given to the constructor.
    LandingVideoFragment landingVideoFragment = (LandingVideoFragment) t;
    Size size = VideoLinkageController.getInstance().getVideoSize();
    // A zero width or height means there is no target size, so the fade path is taken.
    if (size.width != 0 && size.height != 0) {
      Animator animator = CommonUtils
          .createExpandAnimator(mainFragment.videoAdContainer,
              mainFragment.videoAdContainer.getWidth(),
              size.height, size.y);
      VrPlayerController videoPlayer = landingFragment.player;
      if (videoPlayer != null) {
        int position = videoPlayer.getCurrentPosition();
        Log.i("cxtesttime", "MainFragment play time " + String
            .valueOf(position));
        // The position is pushed 450 ms ahead: a player at 12000 ms gives 12450, which is stored
        // on the controller and sent as the new position.
        int currentPosition = position + 450;
        VideoLinkageController.setPosition(currentPosition);
        VideoLinkageController.getInstance().notifyLinkage(true);
        VideoLinkageController.getInstance()
            .notifyPositionChanged(currentPosition);
      }
      // The listener is added after the linkage updates and before start, so it catches the
      // animation's start and end.
      animator.addListener(new VideoAdvertiseAnimatorListener(this, landingVideoFragment));
      animator.start();
    } else {
      CommonUtils
          .fadeTo(mainFragment.videoAdContainer, 0.0f, 200,
              new VideoLandingAnimatorListener(this));
    }
  }
}
