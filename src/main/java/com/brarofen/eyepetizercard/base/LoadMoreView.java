package com.brarofen.eyepetizercard.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that asks its LoadMoreListener for the next page when the last item comes into
 * view. It asks once per page: isLoadingMore stays true until finishLoadMore, and nothing is
 * asked while loading is disabled, before the first page has told whether more exist, or when the
 * list has no more data.
 */
public class LoadMoreView extends RecyclerView {

  public interface LoadMoreListener {
    void loadMore();
  }

  private LoadMoreListener loadMoreListener;
  private boolean loadMoreEnabled;
  private boolean hasMore;
  private boolean loadingMore;

  public LoadMoreView(@NonNull Context context) {
    super(context);
  }

  public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setLoadMoreListener(LoadMoreListener listener) {
    this.loadMoreListener = listener;
  }

  public void setLoadMoreEnabled(boolean enabled) {
    this.loadMoreEnabled = enabled;
  }

  /**
   * Told after each page arrives, so it also ends the load in progress.
   */
  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
    loadingMore = false;
  }

  public void setNoMoreData(boolean noMoreData) {
    setHasMore(!noMoreData);
  }

  public boolean isLoadingMore() {
    return loadingMore;
  }

  /**
   * The page asked for has arrived or failed; the next reach of the end asks again.
   */
  public void finishLoadMore() {
    loadingMore = false;
  }

  /**
   * Ends the load and tells whether another page exists.
   */
  public void finishLoadMore(boolean hasMore) {
    setHasMore(hasMore);
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    if (!loadMoreEnabled || !hasMore || loadingMore || loadMoreListener == null) {
      return;
    }
    Adapter<?> adapter = getAdapter();
    if (adapter == null || adapter.getItemCount() == 0) {
      return;
    }
    if (getLastVisiblePosition() >= adapter.getItemCount() - 1) {
      loadingMore = true;
      loadMoreListener.loadMore();
    }
  }

  private int getLastVisiblePosition() {
    LayoutManager layoutManager = getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      int last = -1;
      for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
        last = Math.max(last, position);
      }
      return last;
    }
    return -1;
  }
}
