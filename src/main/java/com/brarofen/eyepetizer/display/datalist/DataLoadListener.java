package com.brarofen.eyepetizer.display.datalist;

import java.util.List;

/**
 * Observer of a DataList. Every load reports its start, then either an error or a success with the
 * operation that changed the list and the changed range.
 */
public interface DataLoadListener<T> {

  /**
   * How a successful load changed the list.
   */
  enum Op {
    /** Items were inserted at the result's position. */
    ADD,
    /** One item was removed at the result's position. */
    REMOVE,
    /** count items were removed from the result's position on. */
    REMOVE_RANGE,
    /** The single item at the result's position was replaced. */
    UPDATE,
    /** The whole list was emptied. */
    CLEAR,
    /** A range of items was replaced in place. */
    UPDATE_RANGE,
    /** The whole list was reloaded. */
    REFRESH
  }

  void onLoadingStart(Op op);

  void onLoadingError(Exception error);

  void onLoadingSuccess(Op op, LoadResult<T> result);

  void onCurrentChange(T currentData);

  /**
   * The range a load touched: position is where it starts in the list, count how many items it
   * covers (-1 for all of them), items the new items where the op brings any. code is 0 for a
   * normal result.
   */
  class LoadResult<T> {
    public int code;
    public final int position;
    /**
     * The same index as position, under the name the feed list reads it by.
     */
    public final int startIndex;
    /**
     * The same index as position, under the name the topic detail reads it by.
     */
    public final int offset;
    public final int count;
    public final List<T> items;

    public LoadResult(int position, int count) {
      this(position, count, null);
    }

    public LoadResult(int position, int count, List<T> items) {
      this.position = position;
      this.startIndex = position;
      this.offset = position;
      this.count = count;
      this.items = items;
    }
  }
}
