package com.brarofen.eyepetizer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.display.videolist.VideoListFragment;

/**
 * One tab page of a TabbedListFragment: a video list loading the tab's API url. The hosting page
 * sets sourcePageUrl and pageTitle when it creates the tab, and one scroll listener that every tab
 * shares.
 */
public class TabVideoListFragment extends VideoListFragment {

  /**
   * The hosting page's url at the time the tab was created.
   */
  public String sourcePageUrl;
  public String pageTitle;

  private RecyclerView.OnScrollListener scrollListener;

  public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Read on every event, so a listener set after the view exists is still reached.
    recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (scrollListener != null) {
          scrollListener.onScrollStateChanged(recyclerView, newState);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrollListener != null) {
          scrollListener.onScrolled(recyclerView, dx, dy);
        }
      }
    });
  }

  /**
   * The hosting page's url with this tab's title added as a query, so "category_detail?category=Travel"
   * and the tab "Popular" give "category_detail?category=Travel&title=Popular". Without a source url
   * the list's own tracking url is used.
   */
  @Override
  public String pageUrl() {
    if (TextUtils.isEmpty(sourcePageUrl)) {
      return super.pageUrl();
    }
    return sourcePageUrl + (sourcePageUrl.contains("?") ? "&" : "?") + "title=" + pageTitle;
  }
}
