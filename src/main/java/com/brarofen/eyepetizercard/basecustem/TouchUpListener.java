/*
 * Calls refreshVideoPlayback when a finger lifts from the view. Returning false leaves the touch
 * unconsumed, so the view's own handling still runs.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.MotionEvent;
import android.view.View;

class TouchUpListener implements View.OnTouchListener {
  final BehaviorTabFragment fragment;

  TouchUpListener(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      fragment.refreshVideoPlayback();
    }
    return false;
  }
}
