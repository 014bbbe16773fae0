package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.NewDataList;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.pulltorefresh.PullToRefreshView;

/**
 * List page over the data list named by the DataListHelper in the "argu_data_list_helper"
 * argument. The adapter and the fragment both listen to that list: the adapter applies every load
 * to its rows, the fragment drives the pull-to-refresh header, the empty tip, the network error
 * placeholder and loading the next page when the list is scrolled near its end. The list, its
 * helper and its adapter are also reachable under the other names subclasses use for them
 * (dataSource, listAdapter, dataAdapter).
 *
 * Several hooks exist under two or more names; each name calls the next, so a subclass may
 * override whichever it knows: getLayoutRes, getLayoutResId, getLayoutId; isRefreshEnabled,
 * isRefreshable, isPullToRefreshEnabled, allowsRefresh; setupLayoutManager, initLayoutManager;
 * setupItemDecoration, initItemDecoration; setupViews, initViews, onInitViews;
 * createNetworkErrorView, createErrorView, getErrorListener, getListContainerView; getEmptyTipText,
 * getEmptyText; isInteractionEnabled, isFlagEnabled, isAutoFetchEnabled; createAdapter,
 * createListAdapter.
 */
public abstract class PullToRefreshListFragment extends NetworkAwareFragment implements DataLoadListener {
  /**
   * Load the next page once no more than this many rows are left below the last visible one.
   */
  private static final int LOAD_MORE_THRESHOLD = 3;

  @BindView(R.id.list)
  protected RecyclerView recycleView;

  @BindView(R.id.pulllayout_id)
  protected PullToRefreshView pullToRefreshView;

  @BindView(R.id.empty_tip)
  @Nullable
  protected TextView emptyTip;

  @BindView(R.id.network_error_view_stub)
  @Nullable
  protected ViewStub networkErrorViewStub;

  protected DataListHelper dataListHelper;
  protected DataListHelper dataSource;
  protected NewDataList dataList;
  protected BaseListAdapter adapter;
  protected BaseListAdapter listAdapter;
  protected BaseListAdapter dataAdapter;
  protected DataLoadListener dataLoadListener = this;
  /**
   * The list url, the base of the page url this list reports.
   */
  protected String currentUrl;
  /**
   * Set once the list view exists; visibility changes before that only mark the fragment.
   */
  protected boolean isPrepared;
  protected boolean isLoading;
  /**
   * 0 shows the rows as a single column, 1 as a staggered grid. listType is the same switch under
   * the name some pages set; either one set to 1 picks the grid.
   */
  protected int layoutMode;
  protected int listType;
  /**
   * Columns of the default staggered grid.
   */
  protected int spanCount = 2;
  /**
   * Name of the tab that shows this page, set by the tab pager that holds it.
   */
  public String tabTitle;

  private boolean dataLoaded;
  private Unbinder unbinder;

  private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      onListScrolled();
      if (dy > 0 && isInteractionEnabled()) {
        loadMoreIfNearEnd();
      }
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      DataListHelper helper = arguments.getParcelable("argu_data_list_helper");
      if (helper != null) {
        applyDataListHelper(helper);
      }
      parseArguments(arguments);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutRes(), container, false);
    unbinder = ButterKnife.bind(this, view);
    setupLayoutManager();
    setupItemDecoration();
    recycleView.addOnScrollListener(loadMoreScrollListener);
    if (dataList != null) {
      attachAdapter();
    }
    if (pullToRefreshView != null) {
      pullToRefreshView.setEnabled(isRefreshEnabled());
      pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
          refreshList();
        }
      });
    }
    setupViews();
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isPrepared = true;
    if (dataList == null) {
      return;
    }
    // A cached list that still has rows is shown as it is; otherwise the first page is loaded.
    if (restoreFromCache() && dataList.size() > 0) {
      dataLoaded = true;
      updateEmptyView();
    } else {
      isLoading = true;
      dataList.refresh(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.getPageContext().onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adapter != null) {
      adapter.getPageContext().onPause();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (adapter != null) {
      adapter.getPageContext().userVisibleChanged(isVisibleToUser);
    }
    if (isVisibleToUser && isPrepared) {
      onLazyLoad();
    }
  }

  @Override
  public void onDestroyView() {
    detachAdapter();
    recycleView.removeOnScrollListener(loadMoreScrollListener);
    isPrepared = false;
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  /**
   * Called when the prepared page becomes visible to the user. Nothing by default.
   */
  protected void onLazyLoad() {
  }

  /**
   * Called by a pager when this page is selected: a page that has not loaded yet loads now.
   */
  public void onPageReady() {
    if (dataList != null && isPrepared && !dataLoaded && !isLoading) {
      isLoading = true;
      dataList.refresh(true);
    }
  }

  /**
   * Called by a tab bar when this page's tab is selected; the same as the page becoming ready.
   */
  public void onTabShown() {
    onPageReady();
  }

  /**
   * Reads page arguments besides the data list helper. Nothing by default.
   */
  protected void parseArguments(Bundle arguments) {
  }

  /**
   * Whether rows already in a cached list are shown without reloading.
   */
  protected boolean restoreFromCache() {
    return true;
  }

  // ----- page naming -----

  private String customPageName;

  /**
   * Name of the page in the log: a non-empty custom name wins, otherwise the simple class name.
   * Pages with a fixed page name override it.
   */
  public String getPageName() {
    if (!TextUtils.isEmpty(customPageName)) {
      return customPageName;
    }
    return getClass().getSimpleName();
  }

  /**
   * A tab pager names its pages after itself.
   */
  public void setCustomPageName(String customPageName) {
    this.customPageName = customPageName;
  }

  /**
   * tabTitle, as the tab pager that holds this page sets it.
   */
  public void setTitle(String title) {
    this.tabTitle = title;
  }

  /**
   * Tag of the page's log lines; pages override it with their own class name.
   */
  protected String getLogTag() {
    return getClass().getSimpleName();
  }

  /**
   * pageUrl under the name some pages override to report their own url.
   */
  public String getPageUrl() {
    return pageUrl();
  }

  // ----- data list -----

  /**
   * Switches the page to another list. With the view built, the adapter is rebuilt for the new
   * list and the list is loaded.
   */
  public void setDataListHelper(DataListHelper helper) {
    detachAdapter();
    applyDataListHelper(helper);
    if (recycleView != null && dataList != null) {
      attachAdapter();
      dataLoaded = false;
      isLoading = true;
      dataList.refresh(true);
    }
  }

  private void applyDataListHelper(DataListHelper helper) {
    dataListHelper = helper;
    dataSource = helper;
    dataList = (NewDataList) helper.getDataList();
    currentUrl = helper.getKey();
  }

  public NewDataList getCurrentDataList() {
    return dataList;
  }

  /**
   * getCurrentDataList under the name the follow feed uses.
   */
  public NewDataList getDataList() {
    return dataList;
  }

  public BaseListAdapter getAdapter() {
    return adapter;
  }

  /**
   * The adapter, which presents the list; getAdapter under the name some pages use.
   */
  public BaseListAdapter getPresenter() {
    return adapter;
  }

  private void attachAdapter() {
    adapter = createAdapter(dataList);
    listAdapter = adapter;
    dataAdapter = adapter;
    adapter.getPageContext().setFragment(this);
    adapter.getPageContext().setDataListHelper(dataListHelper);
    adapter.getPageContext().userVisibleChanged(getUserVisibleHint());
    dataList.registerDataLoadListener(adapter);
    dataList.registerDataLoadListener(this);
    adapter.syncAll();
    recycleView.setAdapter(adapter);
  }

  private void detachAdapter() {
    if (dataList != null) {
      dataList.unregisterDataLoadListener(this);
      if (adapter != null) {
        dataList.unregisterDataLoadListener(adapter);
      }
    }
    if (recycleView != null) {
      recycleView.setAdapter(null);
    }
  }

  protected BaseListAdapter createAdapter(DataList dataList) {
    return createListAdapter(dataList);
  }

  protected BaseListAdapter createListAdapter(DataList dataList) {
    return new NewVideoListAdapter(dataList);
  }

  /**
   * Reloads the list from its first page, as a pull on the header does.
   */
  protected void refreshList() {
    if (dataList != null) {
      isLoading = true;
      dataList.refresh(true, true);
    }
  }

  public void refresh() {
    refreshList();
  }

  protected void reload() {
    refreshList();
  }

  protected void reloadData() {
    refreshList();
  }

  protected void refreshData() {
    refreshList();
  }

  /**
   * Empties the list, e.g. before it is loaded for another account; loadData fills it again.
   */
  protected void resetData() {
    if (dataList != null) {
      dataLoaded = false;
      dataList.clear();
    }
  }

  /**
   * resetData under the name the follow feed uses.
   */
  protected void resetDataList() {
    resetData();
  }

  /**
   * Loads the first page of the list.
   */
  protected void loadData() {
    if (dataList != null) {
      isLoading = true;
      dataList.refresh(true);
    }
  }

  public DataListHelper getDataListHelper() {
    return dataListHelper;
  }

  /**
   * Shows the list set by setDataListHelper once the view exists. A list already shown is left
   * as it is.
   */
  protected void setupList() {
    if (recycleView != null && dataList != null && recycleView.getAdapter() == null) {
      attachAdapter();
    }
  }

  public boolean isDataLoaded() {
    return dataLoaded;
  }

  protected boolean hasData() {
    return adapter != null && adapter.getDataCount() > 0;
  }

  /**
   * The player of this list: 1 where video cards can play in place (a single column), 0 in a grid.
   */
  protected int getPlayerType() {
    return isGrid() ? 0 : 1;
  }

  private boolean isGrid() {
    return layoutMode == 1 || listType == 1;
  }

  private void loadMoreIfNearEnd() {
    if (dataList == null || isLoading || dataList.isEndOfData() || adapter == null) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
    int lastVisible = -1;
    if (layoutManager instanceof LinearLayoutManager) {
      lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
      for (int position : positions) {
        lastVisible = Math.max(lastVisible, position);
      }
    }
    if (lastVisible >= adapter.getItemCount() - 1 - LOAD_MORE_THRESHOLD) {
      dataList.loadMore();
    }
  }

  /**
   * Called on every scroll of the list. Nothing by default.
   */
  protected void onListScrolled() {
  }

  // ----- load events -----

  @Override
  public void onLoadingStart(DataLoadListener.Op op) {
    isLoading = true;
    if (!hasData()) {
      showLoadingView();
    }
  }

  @Override
  public void onLoadingError(Exception error) {
    isLoading = false;
    hideLoadingView();
    if (pullToRefreshView != null) {
      pullToRefreshView.setRefreshing(false);
    }
    if (!hasData()) {
      showPlaceholder();
    }
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
    if (op == DataLoadListener.Op.CLEAR) {
      onDataCleared();
      return;
    }
    isLoading = false;
    dataLoaded = true;
    hideLoadingView();
    hidePlaceholder();
    if (pullToRefreshView != null) {
      pullToRefreshView.setRefreshing(false);
    }
    updateEmptyView();
  }

  @Override
  public void onCurrentChange(Object currentData) {
  }

  /**
   * Called when the list has been emptied, before a reload fills it again. Nothing by default.
   */
  protected void onDataCleared() {
  }

  private void updateEmptyView() {
    if (hasData()) {
      if (emptyTip != null) {
        emptyTip.setVisibility(View.GONE);
      }
    } else {
      showEmptyView();
    }
  }

  /**
   * Shows the empty tip with the page's empty text; pages without a tip show nothing.
   */
  protected void showEmptyView() {
    if (emptyTip != null) {
      CharSequence text = getEmptyTipText();
      if (!TextUtils.isEmpty(text)) {
        emptyTip.setText(text);
      }
      emptyTip.setVisibility(View.VISIBLE);
    }
  }

  protected CharSequence getEmptyTipText() {
    return getEmptyText();
  }

  protected CharSequence getEmptyText() {
    return getString(R.string.empty_of_list);
  }

  /**
   * Shown while the first page of an empty list loads. Nothing by default; the pull header shows
   * a refresh itself.
   */
  protected void showLoadingView() {
  }

  protected void hideLoadingView() {
  }

  // ----- network error placeholder -----

  @Override
  protected PlaceholderView createPlaceholderView() {
    return createNetworkErrorView();
  }

  protected PlaceholderView createNetworkErrorView() {
    return createErrorView();
  }

  protected PlaceholderView createErrorView() {
    return getErrorListener();
  }

  protected PlaceholderView getErrorListener() {
    return getListContainerView();
  }

  /**
   * Inflates the page's network error stub; pages without one show no placeholder.
   */
  protected PlaceholderView getListContainerView() {
    if (networkErrorViewStub == null) {
      return null;
    }
    return (PlaceholderView) networkErrorViewStub.inflate();
  }

  @Override
  public void onNetworkRecovered() {
    super.onNetworkRecovered();
    refreshList();
  }

  // ----- layout and views -----

  protected int getLayoutRes() {
    return getLayoutResId();
  }

  protected int getLayoutResId() {
    return getLayoutId();
  }

  protected int getLayoutId() {
    return R.layout.fragment_video_list;
  }

  protected boolean isRefreshEnabled() {
    return isRefreshable();
  }

  protected boolean isRefreshable() {
    return isPullToRefreshEnabled();
  }

  protected boolean isPullToRefreshEnabled() {
    return allowsRefresh();
  }

  protected boolean allowsRefresh() {
    return true;
  }

  /**
   * Whether the next page loads by itself when the list is scrolled near its end.
   */
  protected boolean isInteractionEnabled() {
    return isFlagEnabled();
  }

  protected boolean isFlagEnabled() {
    return isAutoFetchEnabled();
  }

  protected boolean isAutoFetchEnabled() {
    return true;
  }

  protected void setupLayoutManager() {
    initLayoutManager();
    // A page that sets its own staggered grid (TagDraftFragment) is in grid mode too.
    if (recycleView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      layoutMode = 1;
    }
  }

  protected void initLayoutManager() {
    if (isGrid()) {
      recycleView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    } else {
      recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
  }

  protected void setupItemDecoration() {
    initItemDecoration();
  }

  /**
   * No decoration by default.
   */
  protected void initItemDecoration() {
  }

  protected void setupViews() {
    initViews();
  }

  protected void initViews() {
    onInitViews();
  }

  /**
   * Tapping the empty tip reloads the list.
   */
  protected void onInitViews() {
    if (emptyTip != null) {
      emptyTip.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          refreshList();
        }
      });
    }
  }
}
