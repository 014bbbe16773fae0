/*
 * Scrolls the fragment's nested container to the top, first jumping to offset 0,0 and then calling
 * fullScroll upward.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

class ScrollToTopRunnable implements Runnable {
  final BehaviorFragment fragment;

  ScrollToTopRunnable(BehaviorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {

    fragment.v_nested_container.scrollTo(0, 0);
    fragment.v_nested_container.fullScroll(View.FOCUS_UP);
  }
}
