/*
 * Scroll listener that asks a subclass for more data as a RecyclerView nears its end. On each
 * scroll state change it reads the item count and the last visible position. It calls onLoadMore
 * when that position is within five of the end, and for linear managers it also reports the
 * visible range once scrolling is idle.
 */
package com.brarofen.eyepetizer.ui.view.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  @Override
  public void onScrollStateChanged(RecyclerView view, int newState) {
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
      totalItemCount = linearLayoutManager.getItemCount();
      int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
      lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        onVisibleRangeChanged(firstVisibleItem, lastVisibleItem);
      }
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
      totalItemCount = manager.getItemCount();
      int[] result = manager.findLastVisibleItemPositions(null);
      if (result.length > 0) {
        lastVisibleItem = result[0];
      }
    }
    // Example: with 20 items and last visible position 15, 15 >= 15 holds, so onLoadMore runs.
    // With an unsupported manager both values stay 0, and 0 >= -5 also triggers it.
    if (lastVisibleItem >= totalItemCount - 5) {
      onLoadMore();
    }
  }

  protected abstract void onVisibleRangeChanged(int firstVisibleItem, int lastVisibleItem);

  protected abstract void onLoadMore();
}
