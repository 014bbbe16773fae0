/*
 * Click handler for the cover image that asks the fragment to open the ad's own link by passing
 * null.
 */
package com.brarofen.eyepetizercard.landing;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
  final LandingVideoFragment fragment;

  CoverClickListener(LandingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.jumpToLink(null);
  }
}
