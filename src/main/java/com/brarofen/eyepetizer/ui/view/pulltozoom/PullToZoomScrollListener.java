/*
 * Scroll listener that follows the header view's top as the RecyclerView scrolls, shifts the
 * header's content by that top when zoom is allowed, and computes scroll progress as a fraction of
 * headerHeight. It does nothing until headerHeight is known.
 */
package com.brarofen.eyepetizer.ui.view.pulltozoom;

import androidx.recyclerview.widget.RecyclerView;

class PullToZoomScrollListener
  extends RecyclerView.OnScrollListener
{
  final PullToZoomRecyclerViewEx owner;
  
  PullToZoomScrollListener(PullToZoomRecyclerViewEx zoomView)
  {
    owner = zoomView;
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    if (owner.headerHeight == 0) {
      return;
    }
    int top = owner.headerView.getTop();
    float currentTop = top;
    // An unchanged non-zero top means the header has scrolled out of view
    if ((currentTop == owner.lastTop) && (top != 0)) {
      top = -owner.headerHeight;
    } else {
      owner.lastTop = currentTop;
    }
    // Top -300 with headerHeight 600 gives progress 0.5; top -headerHeight gives 1.
    float scrollProgress = -(float)top / owner.headerHeight;
    if (owner.isZoomAllowed()) {
      owner.headerView.scrollTo(0, top);
    }
    PullToZoomBase.OnPullZoomListener listener = owner.zoomListener;
    if ((listener != null) && (!(scrollProgress < 0.0F)))
    {
      int progressState = scrollProgress > 1.0F ? 1 : scrollProgress == 1.0F ? 0 : -1;
    }
  }
}
