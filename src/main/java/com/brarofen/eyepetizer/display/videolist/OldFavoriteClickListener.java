package com.brarofen.eyepetizer.display.videolist;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's action handler, whichever view was
 * clicked.
 */
class OldFavoriteClickListener implements View.OnClickListener {
  final OldVideoFavoriteListFragment fragment;

  OldFavoriteClickListener(OldVideoFavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onActionClick();
  }
}
