/*
 * Keeps a paged list that is fetched page by page through a RequestSource. Each response is stored
 * in cacheResponses, split into pages in cachePages, and flattened into cacheItems, with section
 * dividers inserted and page and item indices assigned. Listeners hear of each step through the
 * start, success and error notifications. Load-more follows the last response's next-page URL, and
 * refresh reloads from the base URL. A partial refresh overwrites a range of existing items in
 * place and does not append.
 */
package com.brarofen.eyepetizer.display.datalist;

import android.net.Uri;
import android.text.TextUtils;

import lib.common.util.collection.StringUtil;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.request.RequestSource;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.EndOfListModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedDataList<R extends LinkedPage, M, T extends Model> extends SectionDividerDataList<M, T> {

  static final String TAG = "x";
  protected RequestSource<R> dataRequest;
  protected List<R> cacheResponses = new ArrayList<>();
  protected List<M> cachePages = new ArrayList<>();
  /**
   * This is the position in cacheItems where a partial refresh starts writing. It is only set once
   * that refresh's response arrives.
   */
  protected int partRefreshPos;
  /**
   * Set by doRefresh. When true, the next successful response empties every cache just before its
   * own items are added, so the old items stay visible until new data exists.
   */
  protected boolean clearCache = false;
  /**
   * This counts the refreshes started so far and is sent as refreshCount on community
   * recommendation URLs.
   */
  private int count;

  protected void actFetchData(String url) {
    dataRequest.load(url, new Listener<R>() {

      @Override
      public void onResponse(R response) {
        if (response == null) {
          notifyLoadingError(new IllegalArgumentException("response is null"));
          return;
        }
        // Listeners get CLEAR with LoadResult(0, -1) first and then ADD from addToPages. If the
        // refresh fails, the flag stays set and the current content is left in place.
        if (clearCache) {
          clearPages();
          notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<>(0, -1));
          clearCache = false;
        }
        addToPages(response);
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        error.getMessage();
        notifyLoadingError(error);
      }
    });
  }


  protected void actPartFetchData(String url, final int refreshPos) {
    dataRequest.load(url, new Listener<R>() {

      @Override
      public void onResponse(R response) {
        if (response == null) {
          notifyLoadingError(new IllegalArgumentException("response is null"));
          return;
        }
        // Stored in the field so that updateRangeToPage can read it. Each partial refresh
        // overwrites it when its response arrives.
        partRefreshPos = refreshPos;
        updateRangeToPage(response);
      }

    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        notifyLoadingError(error);
      }
    });
  }

  protected void addToPages(R response) {
    synchronized (cacheItems) {
      List<T> newItems = null;
      int preSize = cacheItems.size();
      // The response is recorded before its pages are checked, so it stays the last response even
      // when a check below reports an error.
      cacheResponses.add(response);
      List<M> newPages = getPageListFromResponse(response);
      if (newPages == null) {
        notifyLoadingError(new IllegalArgumentException("page in response is null"));
        return;
      } else if (showErrorWhenListEmpty() && CollectionUtils.isEmpty(newPages)) {
        notifyLoadingError(new IllegalArgumentException("page in response is null"));
        return;
      }
      int pageSize = cachePages.size();
      cachePages.addAll(newPages);
      newItems = new ArrayList<T>();
      final int newPageSize = newPages.size();
      for (int i = 0; i < newPageSize; i++) {
        M m = newPages.get(i);
        List<T> tempItems = getItemListFromPage(m);
        // The comparison is with the last entry of cacheItems. That list does not yet hold items
        // from earlier pages of this same response.
        tempItems = addSectionDividerInItems(tempItems, getItems());
        if (!CollectionUtils.isEmpty(tempItems)) {
          Model pm = m instanceof Model ? (Model) m : null;
          for (int j = 0, size = tempItems.size(); j < size; j++) {
            Model item = tempItems.get(j);
            // The page index is global. With 3 pages already cached, the second page of this
            // response gets index 4. Item indices count within the page and include any dividers.
            item.setPageIndex(pageSize + i);
            item.setItemIndex(j);
            if (pm != null) {
              item.setParentModel(pm);
            }
          }
          onDataFetched(pageSize + i, response, m, tempItems);
          newItems.addAll(tempItems);
        }
      }
      // This rejects a response whose pages all produced no items.
      if (showErrorWhenListEmpty() && CollectionUtils.isEmpty(newItems)) {
        notifyLoadingError(new IllegalArgumentException("item in response is null"));
        return;
      }
      // The end marker is added only when the list would show something. The divider check runs
      // against newItems, so when newItems is empty no divider comes before the marker.
      if (isEndOfData() && (!CollectionUtils.isEmpty(newItems) || !CollectionUtils.isEmpty(cacheItems))) {
        List<T> end = new ArrayList<>();
        T endModel = (T) getEndOfListModel();
        if (endModel != null) {
          end.add(endModel);
          end = addSectionDividerInItems(end, newItems);
          newItems.addAll(newItems.size(), end);
        }
      }
      // The range starts at the old size. For example, 20 cached items plus 10 new ones and an end
      // marker give a start of 20 and a count of 11.
      DataLoadListener.LoadResult<T> loadResult = new DataLoadListener.LoadResult<>(preSize, newItems.size(), newItems);
      cacheItems.addAll(newItems);
      notifyLoadingSuccess(DataLoadListener.Op.ADD, loadResult);
    }
  }

  /**
   * This appends isOldUser, taken from the account, to URLs containing "/tab/allRec", or
   * refreshCount to URLs containing "community/tab/rec". Null or empty URLs are returned
   * unchanged.
   */
  protected String checkIfRec(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    } else if (url.contains("/tab/allRec")) {
      url = Uri.parse(url).buildUpon().appendQueryParameter("isOldUser", "" + AccountManager2.getInstance().isOlderUser()).build().toString();
    } else if (url.contains("community/tab/rec")) {
      url = Uri.parse(url).buildUpon().appendQueryParameter("refreshCount", "" + count).build().toString();
    }
    return url;
  }

  protected boolean showErrorWhenListEmpty() {
    return true;
  }

  @Override
  public void clear() {
    clearPages();
    super.clear();
  }

  /**
   * This empties all three caches and resets the flag without notifying anyone. Callers send their
   * own notifications.
   */
  protected void clearPages() {
    cacheResponses.clear();
    cachePages.clear();
    cacheItems.clear();
    clearCache = false;
  }

  protected void doFetch(String url) {
    url = checkIfRec(url);
    actFetchData(url);
  }

  @Override
  public void doLoadMore() {
    clearCache = false;
    String url;
    // The first load uses the request's base URL. After that, each load follows the next-page URL
    // of the most recent response.
    if (CollectionUtils.isEmpty(cacheResponses)) {
      url = dataRequest.getUrl();
    } else {
      LinkedPage page = StringUtil.elementAt(cacheResponses, -1);
      url = page.getNextPageUrl();
    }
    notifyLoadingStart(DataLoadListener.Op.ADD);
    doFetch(url);
  }

  @Override
  protected void doPartRefresh(String url, int startPos, int endPos) {
    notifyLoadingStart(DataLoadListener.Op.UPDATE_RANGE);
    actPartFetchData(url, startPos);
  }

  @Override
  public void doRefresh(boolean clearCache) {
    this.clearCache = clearCache;
    notifyLoadingStart(DataLoadListener.Op.REFRESH);
    doFetch(dataRequest.getUrl());
    // The increment comes after doFetch has already built the URL, so the first refresh sends
    // refreshCount=0.
    count ++;
  }

  /**
   * This is a linear scan of cacheItems that returns the first item with a matching id, or null.
   */
  public Model findFirstItemById(long modelId) {
    for (Model item : cacheItems) {
      if (item.getModelId() == modelId) {
        return item;
      }
    }
    return null;
  }

  public List<Model> findItemsById(long modelId) {
    List<Model> results = new ArrayList<>();
    for (Model item : cacheItems) {
      if (item.getModelId() == modelId) {
        results.add(item);
      }
    }
    return results;
  }

  public List<Model> findItemsById(String modelIdString) {
    List<Model> results = new ArrayList<>();
    for (Model item : cacheItems) {
      if (item.getModelIdString().equals(modelIdString)) {
        results.add(item);
      }
    }
    return results;
  }

  protected Model getEndOfListModel() {
    return new EndOfListModel();
  }

  @Override
  public T getItem(int position) {
    // An out-of-range position returns null instead of throwing.
    if (position >= 0 && position < cacheItems.size()) {
      return (T) cacheItems.get(position);
    }
    return null;
  }

  @Override
  public List<T> getItems() {
    // This returns the live cache list, so any change made through it changes the cache.
    // updateRangeToPage relies on this to replace items in place.
    return (List<T>) (List) cacheItems;
  }

  @Override
  public M getPage(int index) {
    if (index >= 0 && index < cachePages.size()) {
      return cachePages.get(index);
    }
    return null;
  }

  @Override
  public List<M> getPages() {
    return cachePages;
  }

  public abstract List<T> getItemListFromPage(M m);

  public abstract List<M> getPageListFromResponse(R response);

  public List<R> getResponses() {
    return cacheResponses;
  }

  /**
   * This hook runs for each page with items, after indices are set and before the items join the
   * cache. The default does nothing.
   */
  protected void onDataFetched(int index, R response, M m, List<T> newItems) {}

  protected void updateRangeToPage(R response) {
    synchronized (cachePages) {
      // With nothing loaded, the response is dropped and no success or error is sent.
      if (cachePages.size() == 0) {
        return;
      }
      List<M> newPages = getPageListFromResponse(response);
      if (newPages == null) {
        notifyLoadingError(new IllegalArgumentException("page in response is null"));
        return;
      } else if (showErrorWhenListEmpty() && CollectionUtils.isEmpty(newPages)) {
        notifyLoadingError(new IllegalArgumentException("page in response is null"));
        return;
      }
      List<T> newItems = new ArrayList<T>();
      final int newPageSize = newPages.size();
      Logger.log("Robin", "newPageSize:" + newPageSize);
      for (int i = 0; i < newPageSize; i++) {
        M m = newPages.get(i);
        List<T> oldList = getItems();
        List<T> tempItems = getItemListFromPage(m);
        // There is no preceding item here, so the first refreshed item never gets a leading
        // divider.
        tempItems = addSectionDividerInItems(tempItems, (List<T>) null);
        if (!CollectionUtils.isEmpty(tempItems)) {
          Model pm = m instanceof Model ? (Model) m : null;
          // the last entry is dropped; the rest replace existing items in place
          tempItems.remove(tempItems.size() - 1);
          for (int j = 0, size = tempItems.size(); j < size; j++) {
            Model item = tempItems.get(j);
            // Every page of the response writes from partRefreshPos onward. With partRefreshPos 5
            // and three items, positions 5, 6 and 7 are replaced, and each keeps the old item's
            // page and item index.
            Model oldItem = oldList.get(partRefreshPos + j);
            item.setPageIndex(oldItem.getPageIndex());
            item.setItemIndex(oldItem.getItemIndex());
            if (pm != null) {
              item.setParentModel(pm);
            }
            oldList.set(partRefreshPos + j, (T) item);
          }
          if (!tempItems.isEmpty()) {
            onDataFetched(tempItems.get(0).getPageIndex(), response, m, tempItems);
          }
          newItems.addAll(tempItems);
        }
      }

      int startIndex = partRefreshPos;
      // The updated range is reported as starting at partRefreshPos and running for the number of
      // items written.
      DataLoadListener.LoadResult<T> loadResult = new DataLoadListener.LoadResult<T>(startIndex, newItems.size(), newItems);
      notifyLoadingSuccess(DataLoadListener.Op.UPDATE_RANGE, loadResult);
    }
  }

}
