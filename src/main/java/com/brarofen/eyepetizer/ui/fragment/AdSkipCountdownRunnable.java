/*
 * Counts the ad skip timer down one second per run, reposting itself on the main thread and
 * updating the skip text until elapsedSeconds reaches totalSeconds, then ending the ad. The count
 * lives in the fragment, which AdSkipTimerRunnable also updates.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

class AdSkipCountdownRunnable implements Runnable {
  final int totalSeconds;
  final VideoAdvertiseLandingFragment fragment;

  AdSkipCountdownRunnable(VideoAdvertiseLandingFragment fragment, int totalSeconds) {
    this.fragment = fragment;
    this.totalSeconds = totalSeconds;
  }

  @Override
  public void run() {
    // Stop counting once the fragment is no longer alive
    if (!ManagerUtils.isFragmentAlive(fragment)) return;

    // E.g. with totalSeconds 5, runs one to four show 4 down to 1 remaining, and the fifth stops
    // the timer and calls finishAd.
    fragment.elapsedSeconds++;
    if (fragment.elapsedSeconds >= totalSeconds) {
      fragment.timerRunning = false;
      fragment.finishAd();
    } else {
      // Launch a new delayed action
      fragment.skipText.setText(
          fragment.getString(R.string.txt_ad_skip, totalSeconds - fragment.elapsedSeconds));
      ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
    }
  }
}
