/*
 * Passes the NestedScrollView's absolute vertical offset, scrollY, to
 * BehaviorTabFragment.updateHeaderAlpha with true as the flag, so header alpha follows the total
 * scroll position rather than a per-step change.
 */
package com.brarofen.eyepetizercard.basecustem;

import androidx.core.widget.NestedScrollView;

class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
  final BehaviorTabFragment fragment;

  ScrollChangeListener(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollChange(final NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    String tag = fragment.tag;
    fragment.updateHeaderAlpha(scrollY,true);

  }
}
