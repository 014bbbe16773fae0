/*
 * Forms the abstract base for paged model lists: it holds the cached items, the current item, a
 * loading flag and the registered load listeners. Subclasses fetch and expose data through
 * doLoadMore, doRefresh and the abstract getters. The public loadMore and refresh gate those calls
 * on the loading flag, which notifyLoadingStart sets and notifyLoadingError or certain success
 * operations clear. The removal methods edit cacheItems in place, renumber the later items on the
 * same page and report a REMOVE to every listener.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.DividerCardModel;
import com.brarofen.eyepetizer.mvp.model.EndOfListModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class DataList<M, T extends Model> {
    protected static final String TAG = "g";
    /**
     * Items are located by index here; each carries its own page index and item index, which the
     * removal methods keep consistent.
     */
    protected List<Model> cacheItems = new ArrayList();
    protected T currentItem;
    private boolean loading;
    private DataListController pageHelper;
    /**
     * -1 means no page has been loaded; clear() restores this value.
     */
    protected int pageIndex = -1;
    private final List<DataLoadListener<T>> observers = new ArrayList();
    private boolean refreshManually = false;

    protected abstract void doLoadMore();

    protected abstract void doRefresh(boolean refreshManually);

    public abstract T getItem(int i);

    public abstract List<T> getItems();

    public abstract M getPage(int i);

    public abstract List<M> getPages();

    public abstract boolean isEndOfData();

    protected DataList() {
    }

    /**
     * The default does nothing. partRefresh always passes 0 as the old data size.
     */
    protected void doPartRefresh(String dataListKey, int pos, int oldDataSize) {
    }

    protected final void notifyLoadingStart(DataLoadListener.Op op) {
        this.loading = true;
        ListIterator<DataLoadListener<T>> iter = this.observers.listIterator();
        while (iter.hasNext()) {
            iter.next().onLoadingStart(op);
        }
    }

    protected final void notifyLoadingError(Exception e) {
        this.loading = false;
        ListIterator<DataLoadListener<T>> iter = this.observers.listIterator();
        while (iter.hasNext()) {
            iter.next().onLoadingError(e);
        }
    }

    /**
     * Only ADD, REFRESH, UPDATE and UPDATE_RANGE end a load. A CLEAR or REMOVE sent during a fetch
     * leaves the loading flag set, so loadMore and refresh stay blocked until the real result
     * arrives.
     */
    protected final void notifyLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult<T> result) {
        if (op == DataLoadListener.Op.ADD || op == DataLoadListener.Op.REFRESH || op == DataLoadListener.Op.UPDATE || op == DataLoadListener.Op.UPDATE_RANGE) {
            this.loading = false;
        }
        ListIterator<DataLoadListener<T>> iter = this.observers.listIterator();
        while (iter.hasNext()) {
            iter.next().onLoadingSuccess(op, result);
        }
    }

    protected void callCurrentItemChanged() {
        ListIterator<DataLoadListener<T>> iter = this.observers.listIterator();
        while (iter.hasNext()) {
            iter.next().onCurrentChange(this.currentItem);
        }
    }

    /**
     * A list can only be cleared while no listener is registered; DataListRegistry relies on this
     * before dropping a cached list.
     */
    public boolean canClear() {
        return CollectionUtils.isEmpty(this.observers);
    }

    /**
     * Resets the cache, the current item and the page index, then sends CLEAR with LoadResult(0,
     * -1). Registered listeners stay attached.
     */
    public void clear() {
        this.cacheItems.clear();
        this.currentItem = null;
        this.pageIndex = -1;
        notifyLoadingSuccess(DataLoadListener.Op.CLEAR, new DataLoadListener.LoadResult<>(0, -1));
    }

    public T getCurrentItem() {
        return this.currentItem;
    }

    public DataListController getPageHelper() {
        if (this.pageHelper == null) {
            this.pageHelper = new DataListController(this);
        }
        return this.pageHelper;
    }

    /**
     * The result is always a new list, empty when getItems() is null or empty, holding only the
     * items whose page index matches.
     */
    public List<T> getPageItems(int pageIndex) {
        ArrayList<T> empty = new ArrayList();
        List<T> items = getItems();
        if (CollectionUtils.isEmpty(items)) {
            return empty;
        }
        ArrayList<T> list = new ArrayList();
        for (T item : items) {
            if (item.getPageIndex() == pageIndex) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean isRefreshManually() {
        return this.refreshManually;
    }

    /**
     * Nothing happens while a load is running or once isEndOfData() reports the end.
     */
    public void loadMore() {
        if (!this.loading && !isEndOfData()) {
            doLoadMore();
        }
    }

    public void partRefresh(String dataListKey, int pos) {
        doPartRefresh(dataListKey, pos, 0);
    }

    public void refresh(boolean refreshForce) {
        refresh(refreshForce, false);
    }

    /**
     * The manual flag is stored even when a load is running and doRefresh is skipped. doRefresh
     * receives refreshForce, not the manual flag.
     */
    public void refresh(boolean refreshForce, boolean refreshManually) {
        this.refreshManually = refreshManually;
        if (!this.loading) {
            doRefresh(refreshForce);
        }
    }

    /**
     * Duplicates are rejected through equals, so registering the same listener twice notifies it
     * once.
     */
    public final void registerDataLoadListener(DataLoadListener listener) {
        if (!this.observers.contains(listener)) {
            this.observers.add(listener);
        }
    }

    /**
     * If the index does not hold a DividerCardModel, the list is left unchanged. Otherwise later
     * items from the divider's page move up one item index, and listeners get a REMOVE of one item
     * at the divider's position.
     */
    public void removeDividerItem(int dividerPos) {
        if (this.cacheItems.get(dividerPos) instanceof DividerCardModel) {
            DividerCardModel dividerCardModel = (DividerCardModel) this.cacheItems.get(dividerPos);
            this.cacheItems.remove(dividerPos);
            for (int i = dividerPos; i < this.cacheItems.size(); i++) {
                Model tmpItem = this.cacheItems.get(i);
                if (tmpItem.getPageIndex() == dividerCardModel.getPageIndex()) {
                    tmpItem.setItemIndex(tmpItem.getItemIndex() - 1);
                }
            }
            notifyLoadingSuccess(DataLoadListener.Op.REMOVE, new DataLoadListener.LoadResult<>(dividerCardModel.getPosition(), 1, null));
        }
    }

    /**
     * Only the first item with the matching id is removed; later items on the same page lose one
     * from their item index. For example, items with indices 0, 1, 2 become 0, 1 after the middle
     * one is removed. Items before the match are untouched.
     */
    public void removeItemById(long cardId) {
        Model selectedItem = null;
        Iterator<Model> iter = this.cacheItems.iterator();
        while (iter.hasNext()) {
            Model tmpItem = iter.next();
            if (selectedItem == null) {
                if (tmpItem.getModelId() == cardId) {
                    selectedItem = tmpItem;
                    iter.remove();
                }
            } else if (selectedItem.getPageIndex() == tmpItem.getPageIndex()) {
                tmpItem.setItemIndex(tmpItem.getItemIndex() - 1);
            }
        }
        if (selectedItem != null) {
            notifyLoadingSuccess(DataLoadListener.Op.REMOVE, new DataLoadListener.LoadResult<>(selectedItem.getPosition(), 1, null));
            // If only the end-of-list marker remains, it is removed as well, and a second REMOVE
            // at position 0 is sent.
            if (this.cacheItems.size() == 1 && (this.cacheItems.get(0) instanceof EndOfListModel)) {
                this.cacheItems.remove(0);
                notifyLoadingSuccess(DataLoadListener.Op.REMOVE, new DataLoadListener.LoadResult<>(0, 1, null));
            }
        }
    }

    /**
     * Every listener is told about the new current item, including when it is null.
     */
    public void setCurrentItem(T item) {
        this.currentItem = item;
        callCurrentItemChanged();
    }

    public int size() {
        return this.cacheItems != null ? this.cacheItems.size() : 0;
    }

    public final void unregisterDataLoadListener(DataLoadListener listener) {
        this.observers.remove(listener);
    }
}
