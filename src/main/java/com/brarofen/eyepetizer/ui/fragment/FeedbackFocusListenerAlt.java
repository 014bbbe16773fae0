/*
 * Asks the owning FeedbackFragment to hide the keyboard for a view once that view loses focus,
 * while gaining focus is ignored.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class FeedbackFocusListenerAlt implements View.OnFocusChangeListener {

  final FeedbackFragment fragment;

  FeedbackFocusListenerAlt(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean isFocused) {
    if (!isFocused) {
      fragment.hideKeyboard(view);
    }
  }

}
