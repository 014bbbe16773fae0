/*
 * Click handler that tells the owning MultiSelectFragment to remove its selected items, with no
 * confirmation step.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class MultiSelectClickListener implements View.OnClickListener {

  final MultiSelectFragment fragment;

  MultiSelectClickListener(MultiSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.removeSelected();
  }

}
