/*
 * When the dialog is dismissed, cancels the ad's animation set if one was given, then stops and
 * releases the video player held by MainFragment.
 */
package com.brarofen.eyepetizercard.main;

import android.animation.AnimatorSet;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

  final MainFragment mainFragment;
  final AnimatorSet animatorSet;

  DialogDismissListener(MainFragment mainFragment, AnimatorSet animatorSet) {
    this.mainFragment = mainFragment;
    this.animatorSet = animatorSet;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The animator set is optional, and a null one is skipped.
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    // stop comes before release, so playback has halted before the player's resources are freed.
    mainFragment.videoPlayer.stop();
    mainFragment.videoPlayer.release();
  }
}
