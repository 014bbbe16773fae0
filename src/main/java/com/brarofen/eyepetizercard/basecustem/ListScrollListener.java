/*
 * Forwards each scroll step of a RecyclerView to BehaviorListFragment.updateHeaderAlpha. It passes
 * dy, the vertical change since the last callback, with false as the flag; ScrollChangeListener
 * passes an absolute offset with true.
 */
package com.brarofen.eyepetizercard.basecustem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {
  final BehaviorListFragment fragment;

  ListScrollListener(BehaviorListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    String tag = fragment.tag;
    fragment.updateHeaderAlpha(dy, false);

  }
}
