/*
 * Timer tick for the skip label of VersionDetailLandingFragment, posting a text update with the
 * remaining seconds to the main thread.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.TimerTask;

class SkipCountdownTask extends TimerTask {

  final VersionDetailLandingFragment fragment;

  SkipCountdownTask(VersionDetailLandingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.countdownSeconds >= 0) {
      ThreadHelper.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          fragment.imageIconWhite.setText(String.format("跳过 %ds", fragment.countdownSeconds));
          // Shown then decremented there, so a start of 3 shows 3, 2, 1, 0; at -1 ticks do
          // nothing.
          fragment.countdownSeconds--;
        }
      });
    }
  }
}
