/*
 * Base presenter for NotifyBaseView screens. handleWrapper filters a fetched page down to Notify
 * items and updates lastItemId, a cursor whose emptiness decides hasMore, then notifies the view.
 * requestData is empty here for subclasses to fill. reset clears the cursor so the next request
 * starts from the first page.
 */
package com.brarofen.eyepetizercard.notify.base;

import android.text.TextUtils;

import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.wrapper.ListWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class NotifyPresenter<V extends NotifyBaseView> extends BasePresenter2<V> {
    protected String lastItemId;

    public NotifyPresenter() {
        String simpleName = getClass().getSimpleName();
        lastItemId = "";
    }

    /**
     * A null wrapper yields an empty list with hasMore false. On a refresh, NotifyBaseActivity
     * then shows its empty view and swaps in its empty adapter.
     */
    protected void handleWrapper(ListWrapper listWrapper, boolean refresh) {
        List<Notify> list = new ArrayList<>();
        boolean hasMore = false;
        if (listWrapper != null) {
            lastItemId = listWrapper.lastItemId;
            int size = listWrapper.itemList.size();
            for (int i = 0; i < size; i++) {
                Object o = listWrapper.itemList.get(i);
                if (o instanceof Notify) {
                    list.add((Notify) o);
                }
            }
            hasMore = !TextUtils.isEmpty(lastItemId);
            if (!hasMore) {
                lastItemId = "";
            }
        } else {
            lastItemId = "";
        }
        if (matched()) {
            view.notifyDataChanged(list, refresh, hasMore);
            view.notifyRequestFinish();
        }
    }

    /**
     * NotifyBaseActivity.onRefresh calls this before requestData(true), so a refresh never carries
     * the previous cursor.
     */
    @Override
    public void reset() {
        super.reset();
        lastItemId = "";
    }

    /**
     * NotifyBaseActivity passes true from initData and onRefresh and false from onLoadMore. The
     * base implementation does nothing with either value.
     */
    public void requestData(boolean refresh) {
    }
}
