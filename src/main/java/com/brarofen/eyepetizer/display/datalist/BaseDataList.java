package com.brarofen.eyepetizer.display.datalist;

import android.text.TextUtils;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the typed video lists. A list with a request source pages through its url like any
 * PagedDataList. A list without one reads its content on the device: loadData, or fetchVideos
 * when loadData is not overridden, hands the pages and items to the callback, and the whole
 * content then forms a single load.
 */
public abstract class BaseDataList<R extends LinkedPage, M, T extends Model> extends PagedDataList<R, M, T> {
  /**
   * Set once a local load has delivered; a local list has no further pages.
   */
  private boolean localLoaded;

  /**
   * The type stamped on the list's videos, which decides how their cards behave.
   */
  protected abstract VideoListType getVideoListType();

  /**
   * Reads the local content. By default it hands over to fetchVideos.
   */
  protected void loadData(DataCallback callback) {
    fetchVideos((LoadCallback) callback);
  }

  /**
   * Reads the local videos. A list that reads nothing reports a failure.
   */
  protected void fetchVideos(LoadCallback callback) {
    ((SimpleDataList.ListDataCallback) callback).onFailed();
  }

  @Override
  public void doLoadMore() {
    if (dataRequest != null) {
      super.doLoadMore();
      return;
    }
    notifyLoadingStart(DataLoadListener.Op.ADD);
    loadData(new LocalDataList.ListDataCallback<M, T>(this, DataLoadListener.Op.ADD));
  }

  @Override
  public void doRefresh(boolean clearCache) {
    if (dataRequest != null) {
      super.doRefresh(clearCache);
      return;
    }
    notifyLoadingStart(DataLoadListener.Op.REFRESH);
    loadData(new LocalDataList.ListDataCallback<M, T>(this, DataLoadListener.Op.REFRESH));
  }

  /**
   * A refresh replaces the whole content and reports REFRESH; a load-more appends and reports
   * ADD from the old end on.
   */
  @SuppressWarnings("unchecked")
  void onLocalLoaded(DataLoadListener.Op op, List pages, List items) {
    synchronized (cacheItems) {
      localLoaded = true;
      List<T> newItems = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
      if (op == DataLoadListener.Op.REFRESH) {
        cachePages.clear();
        cacheItems.clear();
      }
      int preSize = cacheItems.size();
      if (pages != null) {
        cachePages.addAll(pages);
      }
      cacheItems.addAll(newItems);
      notifyLoadingSuccess(op, new DataLoadListener.LoadResult<>(preSize, newItems.size(), newItems));
    }
  }

  void onLocalFailed(Exception e) {
    notifyLoadingError(e);
  }

  @Override
  public boolean isEndOfData() {
    if (dataRequest == null) {
      return localLoaded;
    }
    if (CollectionUtils.isEmpty(cacheResponses)) {
      return false;
    }
    return TextUtils.isEmpty(cacheResponses.get(cacheResponses.size() - 1).getNextPageUrl());
  }

  @Override
  public void clear() {
    localLoaded = false;
    super.clear();
  }

  /**
   * Each response is one page.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<M> getPageListFromResponse(R response) {
    List<M> pages = new ArrayList<>();
    pages.add((M) response);
    return pages;
  }

  /**
   * The data of a page that holds feed items; null for any other page.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<T> getItemListFromPage(M page) {
    if (!(page instanceof ItemListContainer)) {
      return null;
    }
    FeedModel.ItemList itemList = ((ItemListContainer) page).getItemList();
    if (CollectionUtils.isEmpty(itemList)) {
      return null;
    }
    List<T> items = new ArrayList<>();
    for (FeedModel.Item item : itemList) {
      items.add((T) item.getData());
    }
    return items;
  }

  /**
   * The url of the page loaded last: the list url for the first page, after that the next-page
   * url that the previous response gave.
   */
  @Override
  public String getLatestUrl() {
    if (dataRequest == null) {
      return null;
    }
    if (cacheResponses.size() < 2) {
      return dataRequest.getUrl();
    }
    return cacheResponses.get(cacheResponses.size() - 2).getNextPageUrl();
  }
}
