/*
 * Each click only calls supportsRefresh on the BehaviorTabFragment; the clicked view is ignored.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

class TabFragmentClickListener implements View.OnClickListener {
  final BehaviorTabFragment fragment;

  TabFragmentClickListener(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.supportsRefresh();
  }
}
