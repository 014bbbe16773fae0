/*
 * When run, calls enterMainPage(true) on its version detail landing fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

class VersionDetailRefreshRunnable implements Runnable {
  final VersionDetailLandingFragment fragment;

  VersionDetailRefreshRunnable(VersionDetailLandingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.enterMainPage(true);
  }
}
