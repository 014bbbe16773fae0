package com.brarofen.eyepetizercard.widget.globalcomment;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizercard.base.LoadMoreView;

/**
 * Keeps a load-more list's loading state in step with its content: whenever its adapter's data
 * changes (a page replaced or appended), the load in progress is over, so reaching the end asks
 * for the next page again.
 */
class StateHelper {

  private LoadMoreView list;
  private RecyclerView.Adapter<?> observedAdapter;

  private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      list.finishLoadMore();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      list.finishLoadMore();
    }
  };

  /**
   * Watches the list's current adapter; bind again after changing the adapter.
   */
  void bind(LoadMoreView list) {
    if (observedAdapter != null) {
      observedAdapter.unregisterAdapterDataObserver(observer);
    }
    this.list = list;
    observedAdapter = list.getAdapter();
    if (observedAdapter != null) {
      observedAdapter.registerAdapterDataObserver(observer);
    }
  }
}
