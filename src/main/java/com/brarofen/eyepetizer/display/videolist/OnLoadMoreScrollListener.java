package com.brarofen.eyepetizer.display.videolist;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.ui.view.listener.EndlessScrollListener;

/**
 * Scroll listener that relays scroll and visible-range events to a list fragment. It starts paging
 * when the endless-scroll base asks for more.
 */
class OnLoadMoreScrollListener extends EndlessScrollListener {
  final BaseListFragment fragment;

  OnLoadMoreScrollListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onVisibleRangeChanged(int firstVisiblePosition, int lastVisiblePosition) {
    fragment.onVisibleItemsChanged();
  }

  @Override
  protected void onLoadMore() {
    // Paging is skipped if the fragment disallows it, a refresh or page load is running, or the
    // adapter holds no data.
    if (!fragment.canLoadMore() || fragment.isRefreshing || fragment.isLoadingMore || CollectionUtils.isEmpty(fragment.adapter.getData()) || fragment.dataListHelper == null) {
      return;
    }
    // The flag is set before loadMore, so further scroll callbacks are rejected by the check
    // above.
    fragment.isLoadingMore = true;
    fragment.dataListHelper.getDataList().loadMore();
  }

  @Override
  public void onScrolled(RecyclerView listView, int dx, int dy) {
    fragment.onListScrolled();
  }
}
