package com.brarofen.eyepetizer.display.datalist;

import java.util.List;

/**
 * Loading contract of the lists whose items are read on the device (downloads, local videos)
 * instead of being paged from a url.
 */
public final class SimpleDataList {

  private SimpleDataList() {
  }

  /**
   * Hands a local load back to its list: the pages read and the items they hold, or a failure.
   */
  public static class ListDataCallback<M, T> implements LoadCallback<M, T> {
    private final BaseDataList list;
    private final DataLoadListener.Op op;

    ListDataCallback(BaseDataList list, DataLoadListener.Op op) {
      this.list = list;
      this.op = op;
    }

    public void onLoaded(List<M> pages, List<T> items) {
      list.onLocalLoaded(op, pages, items);
    }

    public void onFailed() {
      list.onLocalFailed(new IllegalStateException("no local data"));
    }
  }
}
