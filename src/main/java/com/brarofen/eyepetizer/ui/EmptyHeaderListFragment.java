package com.brarofen.eyepetizer.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.ui.fragment.VideoListFragment;

/**
 * Video list of one tab under a page header that lies outside the list, so the list adds no header
 * of its own. The page listens to its scrolling to move that header.
 */
public class EmptyHeaderListFragment extends VideoListFragment {

  private RecyclerView.OnScrollListener onScrollListener;

  public void setTitle(String title) {
    setPageTitle(title);
  }

  /**
   * Takes effect at once when the list exists, otherwise once it is created.
   */
  public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
    if (recycleView != null) {
      recycleView.addOnScrollListener(onScrollListener);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (onScrollListener != null && recycleView != null) {
      recycleView.removeOnScrollListener(onScrollListener);
      recycleView.addOnScrollListener(onScrollListener);
    }
  }
}
