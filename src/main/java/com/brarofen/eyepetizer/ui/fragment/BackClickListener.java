/*
 * Click handler that forwards a tap to the host activity's back handling; the fragment must be
 * attached when it fires.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final MultiSelectFragment fragment;

  BackClickListener(MultiSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
