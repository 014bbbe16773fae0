package com.brarofen.eyepetizercard.base;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.pulltorefresh.PullToRefreshView;
import com.brarofen.eyepetizercard.widget.LoadingView;

/**
 * A card fragment whose page is one paged list (vLoadMoreView) inside a pull-to-refresh view,
 * under a loading view, an empty view and a floating entrance in the bottom right corner.
 * Subclasses set the list up in initViews, which runs once the presenter is attached; a pull
 * calls onRefresh.
 */
public abstract class CardFragment<P extends BasePresenter2> extends BaseCardFragment<P> {

  protected PullToRefreshView vPullToRefreshView;
  protected LoadMoreView vLoadMoreView;
  protected LoadingView vLoadingView;
  protected View vEmptyView;
  protected ImageView vFloatRightBottom;

  @Override protected int getLayoutId() {
    return R.layout.fragment_card_list;
  }

  public abstract void initViews();

  @Override public void onViewInitialized() {
    super.onViewInitialized();
    View view = getView();
    vPullToRefreshView = view.findViewById(R.id.pull_to_refresh);
    vLoadMoreView = view.findViewById(R.id.v_load_more);
    vLoadingView = view.findViewById(R.id.v_loading);
    vEmptyView = view.findViewById(R.id.v_empty_view);
    vFloatRightBottom = view.findViewById(R.id.v_float_right_bottom);
    vPullToRefreshView.setOnRefreshListener(this::onRefresh);
    initViews();
  }

  /**
   * The page name is the page label the page was opened with, e.g. "recommend"; null without
   * one.
   */
  public String getPageName() {
    return getArguments() != null ? getArguments().getString("pageLabel") : null;
  }

  public void showLoading(boolean show) {
    if (vLoadingView != null) {
      vLoadingView.setLoading(show);
    }
  }

  public void showEmpty(boolean show) {
    if (vEmptyView != null) {
      vEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }
}
