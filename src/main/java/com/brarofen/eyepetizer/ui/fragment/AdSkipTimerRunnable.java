/*
 * Runs the same one-second countdown as AdSkipCountdownRunnable, but shows the remaining seconds
 * in skipTime as a number plus "s" and puts a fixed label in skipText. Once the fragment is no
 * longer alive, nothing is reposted, so the chain ends without a word.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

class AdSkipTimerRunnable implements Runnable {
  final int totalSeconds;
  final VideoAdvertiseLandingFragment fragment;

  AdSkipTimerRunnable(VideoAdvertiseLandingFragment fragment, int totalSeconds) {
    this.fragment = fragment;
    this.totalSeconds = totalSeconds;
  }

  @Override
  public void run() {
    if (ManagerUtils.isFragmentAlive(fragment)) {
      fragment.elapsedSeconds += 1;
      if (fragment.elapsedSeconds >= totalSeconds) {
        fragment.timerRunning = false;
        fragment.finishAd();
      } else {
        // E.g. with totalSeconds 5, after the second tick this shows 3s.
        fragment.skipTime.setText(totalSeconds - fragment.elapsedSeconds + "s");
        fragment.skipText.setText(R.string.txt_skip_ad);
        ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
      }
    }
  }
}
