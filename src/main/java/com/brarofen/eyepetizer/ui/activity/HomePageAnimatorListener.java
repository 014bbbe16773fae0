/*
 * Reacts to the home page's entry animation. At start and on cancel it makes the content container
 * visible. At end it hands the activity's video view to a waiting target player and clears the
 * shared VideoLinkageController state. It then hides the ad stub, shows the content and requests
 * configs.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brarofen.eyepetizer.util.VideoLinkageController;

class HomePageAnimatorListener implements Animator.AnimatorListener {

  final HomePageActivity activity;

  HomePageAnimatorListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    activity.contentContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    Log.i("cxtesttime", "animate end homepage");
    if (VideoLinkageController.getSourceVideo() != null &&
        VideoLinkageController.getTargetPlayer() != null) {
      // The target player first takes the video view as its cover, before the view is detached and
      // handed over below.
      VideoLinkageController.getTargetPlayer().setCover(activity.videoPlayer.getVideoView());
    }
    // A View can have only one parent, so the video view is removed from its current parent before
    // the target player receives it.
    ViewParent vp = activity.videoPlayer.getVideoView().getParent();
    if (vp instanceof ViewGroup) {
      ((ViewGroup) vp).removeView(activity.videoPlayer.getVideoView());
    }
    // All four shared controller fields are reset only when a source video was set. The pending
    // state is restored into the target player before it is cleared to null.
    if (VideoLinkageController.getSourceVideo() != null) {
      if (VideoLinkageController.getTargetPlayer() != null) {
        VideoLinkageController.getTargetPlayer().setVideoView(activity.videoPlayer.getVideoView());
        VideoLinkageController.getTargetPlayer()
            .restoreState(VideoLinkageController.getPendingState());
      }
      VideoLinkageController.setAnimating(false);
      VideoLinkageController.setSourceVideo(null);
      VideoLinkageController.setTargetPlayer(null);
      VideoLinkageController.setPendingState(null);
    }
    // These steps run only once the animation has finished: the ad stub is hidden, content is
    // shown and configs are requested, in that order.
    activity.adStub.setVisibility(View.GONE);
    HomePageActivity.showContent(activity);
    activity.requestConfigs();
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationStart(Animator animator) {
    Log.i("cxtesttime", "animate start homepage");
    activity.contentContainer.setVisibility(View.VISIBLE);
    // Making the ad stub transparent at start lets the content container, made visible just above,
    // show through while the animation runs.
    activity.adStub.setBackgroundColor(Color.TRANSPARENT);
  }
}
