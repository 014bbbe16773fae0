/*
 * Closes the detail-more screen when its list is over-scrolled past the top, by forwarding to the
 * host activity's back handling. Over-scrolling past the bottom does nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.VerticalOverScrollDetectRecyclerView;

class OverScrollBackListener implements VerticalOverScrollDetectRecyclerView.OverScrollListener {

  final DetailMoreFragment fragment;

  OverScrollBackListener(DetailMoreFragment detailMoreFragment) {
    fragment = detailMoreFragment;
  }

  @Override
  public void onScrollToTop() {
    fragment.getActivity().onBackPressed();
  }

  @Override
  public void onScrollToBottom() {

  }
}
