/*
 * Calls refreshVideoPlayback on the tab fragment each time the list comes to rest at
 * SCROLL_STATE_IDLE. Playback is therefore re-evaluated once scrolling stops; individual scroll
 * steps add no work beyond the default.
 */
package com.brarofen.eyepetizercard.basecustem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TabScrollStateListener extends RecyclerView.OnScrollListener {
  final BehaviorTabFragment fragment;

  TabScrollStateListener(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      fragment.refreshVideoPlayback();
    }
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

  }
}
