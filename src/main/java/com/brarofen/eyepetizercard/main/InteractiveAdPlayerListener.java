/*
 * Drives the interactive ad dialog from playback events of MainFragment's video player. When
 * ready, it hides the loading and ad images and applies the ad's default sound. Once progress
 * passes the trigger time, it pauses the video one time, shows the ad image and content, and
 * starts a press or breath animation. When the video ends, it shows the content and action button
 * and may dismiss the dialog after a delay. On error it shows the loading view. MainFragment's
 * adShowing flag is the shared state that stops the trigger from firing twice.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.concurrent.atomic.AtomicInteger;

class InteractiveAdPlayerListener extends PlaybackListenerAdapter {

  final MainFragment mainFragment;
  final ImageView loadingView;
  final ImageView adImageView;
  final DialogInteractiveModalAd interactiveAd;
  final ImageView soundButton;
  final View contentView;
  final TextView actionButton;
  final Dialog dialog;
  /**
   * Holds the target height and width of the ad image. These are read only when the trigger fires,
   * so they can be filled in after this listener is built.
   */
  final AtomicInteger heightValue;
  final AtomicInteger widthValue;
  /**
   * Set up and started at trigger time. The same set is used for either animation type.
   */
  final AnimatorSet animatorSet;

  InteractiveAdPlayerListener(MainFragment mainFragment, ImageView loadingView,
      ImageView adImageView, DialogInteractiveModalAd interactiveAd, ImageView soundButton,
      View contentView, TextView actionButton, Dialog dialog, AtomicInteger heightValue,
      AtomicInteger widthValue, AnimatorSet animatorSet) {
    this.mainFragment = mainFragment;
    this.loadingView = loadingView;
    this.adImageView = adImageView;
    this.interactiveAd = interactiveAd;
    this.soundButton = soundButton;
    this.contentView = contentView;
    this.actionButton = actionButton;
    this.dialog = dialog;
    this.heightValue = heightValue;
    this.widthValue = widthValue;
    this.animatorSet = animatorSet;
  }

  @Override
  public void onEnded() {
    contentView.setVisibility(View.VISIBLE);
    // The button shows only when the first button has non-empty text. A null or empty list, or
    // null or empty text, hides it.
    if (interactiveAd.getInteraction().getButtonList() != null &&
        interactiveAd.getInteraction().getButtonList().size() > 0) {
      if (interactiveAd.getInteraction().getButtonList().get(0).getText() != null && !interactiveAd
          .getInteraction().getButtonList().get(0).getText().isEmpty()) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton
            .setText(interactiveAd.getInteraction().getButtonList()
                .get(0).getText());
      } else {
        actionButton.setVisibility(View.GONE);
      }
    } else {
      actionButton.setVisibility(View.GONE);
    }
    //是否消失
    if (interactiveAd.isIfDisappear()) {
      // The delay is in seconds: a delay time of 3 posts the dismiss 3000 ms later. When
      // isIfDisappear is false the dialog stays open.
      long delay = interactiveAd.getDelayTime() * 1000L;
      ThreadHelper.postToMainDelayed(new Runnable() {
        @Override
        public void run() {
          dialog.dismiss();
        }
      }, delay);
    }
  }

  @Override
  public void onError() {
    loadingView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onProgress(long currentPosition) {
    // The trigger time is in seconds and the position in milliseconds. With a trigger of 5, the ad
    // fires at the first progress report of 5000 ms or more. The adShowing check limits this to
    // once.
    if (interactiveAd.getInteraction().getTriggerTime() * 1000L <= currentPosition &&
        !mainFragment.adShowing) {
      // The flag is set before anything else, so later progress reports skip this block even
      // though playback is paused.
      mainFragment.adShowing = true;
      mainFragment.videoPlayer.pause();

      contentView.setVisibility(View.VISIBLE);
      adImageView.setVisibility(View.VISIBLE);
      // The image takes the sizes held by the shared holders at the moment of triggering.
      adImageView.getLayoutParams().height = heightValue.get();
      adImageView.getLayoutParams().width = widthValue.get();
      if ("press".equals(interactiveAd.getInteraction().getAnimationType())) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adImageView, "scaleX", 1.0f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adImageView, "scaleY", 1.0f, 0.8f);
        // A repeat count of 1000 in REVERSE mode makes the pulse swing back and forth about a
        // thousand times, each 500 ms leg moving between full size and 0.8.
        scaleX.setRepeatCount(1000);
        scaleY.setRepeatCount(1000);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(adImageView, "alpha", 1.0f, 0.6f);//透明度动画
        alpha.setRepeatCount(1000);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet.setDuration(500);
        // The scale to 0.8 and the fade to 0.6 run together. An animation type other than press or
        // breath leaves the image still.
        animatorSet.play(scaleY).with(alpha).with(scaleX);
        animatorSet.start();
      } else if ("breath".equals(interactiveAd.getInteraction()
          .getAnimationType())) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(adImageView, "alpha", 1.0f, 0.3f);//透明度动画
        alpha.setRepeatCount(1000);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet.setDuration(500);
        animatorSet.play(alpha);
        animatorSet.start();
      }
    }
  }

  @Override
  public void onReady(boolean playWhenReady) {

    // Nothing changes when the player is ready but not set to play.
    if (playWhenReady) {
      loadingView.setVisibility(View.GONE);
      adImageView.setVisibility(View.GONE);
      // The icon and volume follow the ad's defaultSound flag, the same flag
      // SoundToggleClickListener flips.
      if (interactiveAd.isDefaultSound()) {
        soundButton.setImageResource(R.drawable.ic_ad1_list);
        mainFragment.videoPlayer.setVolume(1.0f);
      } else {
        soundButton.setImageResource(R.drawable.ic_ad1_lst_mute);
        mainFragment.videoPlayer.setVolume(0.0f);
      }
    }
  }
}
