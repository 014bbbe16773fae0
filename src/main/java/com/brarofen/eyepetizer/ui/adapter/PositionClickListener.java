/*
 * Click listener that remembers one adapter position and, on any click, passes its owner and that
 * position to FilterAdapter2.selectItem.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
  final FilterAdapter2 owner;
  final int position;

  PositionClickListener(FilterAdapter2 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override public void onClick(View v) {
    FilterAdapter2.selectItem(owner, position);
  }
}
