/*
 * Toggles the interactive ad's sound on each tap. It flips the ad's defaultSound flag and sets the
 * icon and player volume to match, so the flag that InteractiveAdPlayerListener reads in onReady
 * stays in step with what is playing.
 */
package com.brarofen.eyepetizercard.main;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;

class SoundToggleClickListener implements View.OnClickListener {

  final MainFragment mainFragment;
  final DialogInteractiveModalAd interactiveAd;
  final ImageView soundButton;

  SoundToggleClickListener(MainFragment mainFragment, DialogInteractiveModalAd interactiveAd,
      ImageView soundButton) {
    this.mainFragment = mainFragment;
    this.interactiveAd = interactiveAd;
    this.soundButton = soundButton;
  }

  @Override
  public void onClick(View view) {
    // When muted, it switches to volume 1.0 with the sound icon. When unmuted, it switches to
    // volume 0.0 with the mute icon. The flag is then stored as the new state.
    if (!interactiveAd.isDefaultSound()) {
      soundButton.setImageResource(R.drawable.ic_ad1_list);
      mainFragment.videoPlayer.setVolume(1.0f);
      interactiveAd.setDefaultSound(true);
    } else {
      soundButton.setImageResource(R.drawable.ic_ad1_lst_mute);
      mainFragment.videoPlayer.setVolume(0.0f);
      interactiveAd.setDefaultSound(false);
    }
  }
}
