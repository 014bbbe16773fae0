/*
 * Compares the window's visible height on each layout pass with the height stored on the layout to
 * report the keyboard showing or hiding.
 */
package com.brarofen.eyepetizer.ui.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final KeyboardDetectorRelativeLayout layout;

  KeyboardVisibilityListener(final KeyboardDetectorRelativeLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onGlobalLayout() {
    Rect r = new Rect();
    this.layout.getWindowVisibleDisplayFrame(r);
    int h = r.height();
    System.out.println("" + h);
    // The first pass only records a baseline, so nothing is reported until a later height differs.
    if (this.layout.lastVisibleHeight == 0) {
      this.layout.lastVisibleHeight = h;
    } else {
      if (this.layout.lastVisibleHeight == h) {
      } else {
        // A change of more than 200 px in the visible height counts as the keyboard showing or hiding
        if (this.layout.lastVisibleHeight - h > 200) {
          // For example, a drop from 1800 to 1000 px reports an 800 px keyboard; changes of 200 px
          // or less leave the baseline unchanged.
          KeyboardDetectorRelativeLayout.notifyKeyboardShown(this.layout, this.layout.lastVisibleHeight - h);
          this.layout.lastVisibleHeight = h;
        } else {
          if (h - this.layout.lastVisibleHeight > 200) {
            KeyboardDetectorRelativeLayout.notifyKeyboardHidden(this.layout);
            this.layout.lastVisibleHeight = h;
          }
        }
      }
    }
  }
}
