package com.brarofen.eyepetizer.display.datalist;

import java.util.List;

/**
 * Loading contract of the lists that read their whole content from the local store in one go.
 */
public final class LocalDataList {

  private LocalDataList() {
  }

  /**
   * Local callback under the name the store-backed lists use; onDataLoaded is onLoaded.
   */
  public static class ListDataCallback<M, T> extends SimpleDataList.ListDataCallback<M, T>
      implements DataCallback<M, T> {

    ListDataCallback(BaseDataList list, DataLoadListener.Op op) {
      super(list, op);
    }

    public void onDataLoaded(List<M> pages, List<T> items) {
      onLoaded(pages, items);
    }
  }
}
