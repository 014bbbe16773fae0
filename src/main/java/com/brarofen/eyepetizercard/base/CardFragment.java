package com.brarofen.eyepetizercard.base;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.LoadingView;

/**
 * A card fragment whose page is one paged list (vLoadMoreView) under a loading view. Subclasses
 * set the list up in initViews, which runs once the presenter is attached.
 */
public abstract class CardFragment<P extends BasePresenter2> extends BaseCardFragment<P> {

  protected LoadMoreView vLoadMoreView;
  protected LoadingView vLoadingView;

  @Override protected int getLayoutId() {
    return R.layout.fragment_card_list;
  }

  public abstract void initViews();

  @Override public void onViewInitialized() {
    super.onViewInitialized();
    View view = getView();
    vLoadMoreView = view.findViewById(R.id.v_load_more);
    vLoadingView = view.findViewById(R.id.v_loading);
    initViews();
  }

  public void showLoading(boolean show) {
    if (vLoadingView != null) {
      vLoadingView.setLoading(show);
    }
  }
}
