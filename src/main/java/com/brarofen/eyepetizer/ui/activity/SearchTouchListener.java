/*
 * Touch listener that hides the soft keyboard whenever the search toolbar's input view currently
 * has it active.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brarofen.base.utils.KeyboardUtils;

class SearchTouchListener implements View.OnTouchListener {

  final SearchActivity activity;

  SearchTouchListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view2, MotionEvent event) {
    if (KeyboardUtils.isActive(activity.toolbarView.findViewById(2131427971))) {
      KeyboardUtils.hideSoftInput(activity.toolbarView.findViewById(2131427971));
    }
    // Returning false leaves the touch unconsumed, so the view's normal touch handling still runs.
    return false;
  }
}
