/*
 * Forwards a click to the fragment's onNetworkRecovered, so a tap runs the same path as a restored
 * network.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
  final NetworkAwareFragment target;

  DelegatingClickListener(NetworkAwareFragment target) {
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    target.onNetworkRecovered();
  }
}
