/*
 * Turns one fetched ListWrapper page into Notify items for a NotifyListView and keeps lastItemId
 * as the paging cursor. A non-empty cursor means another page exists, and reset clears it so the
 * next load starts fresh.
 */
package com.brarofen.eyepetizercard.notify.base;

import android.text.TextUtils;

import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.wrapper.ListWrapper;

import java.util.ArrayList;
import java.util.List;

public class NotifyListPresenter extends BasePresenter2<NotifyListView> {
    public String lastItemId;

    public NotifyListPresenter() {
        String simpleName = getClass().getSimpleName();
        lastItemId = "";
    }

    protected void handleWrapper(ListWrapper listWrapper, boolean refresh) {
        List<Notify> list = new ArrayList<>();
        boolean hasMore = false;
        if (listWrapper != null) {
            // itemList is read without a null check, so a non-null wrapper must carry a list.
            // Entries that are not Notify are skipped.
            lastItemId = listWrapper.lastItemId;
            int size = listWrapper.itemList.size();
            for (int i = 0; i < size; i++) {
                Object o = listWrapper.itemList.get(i);
                if (o instanceof Notify) {
                    list.add((Notify) o);
                }
            }
            // For example, a lastItemId of "123" gives hasMore true and is kept for the next
            // request. A null or "" cursor gives hasMore false and is normalised to "".
            hasMore = !TextUtils.isEmpty(lastItemId);
            if (!hasMore) {
                lastItemId = "";
            }
        } else {
            lastItemId = "";
        }
        // When matched() is false, the cursor update still stands but the view is not told about
        // this page.
        if (matched()) {
            view.notifyDataChanged(list, refresh, hasMore);
            view.notifyRequestFinish();
        }
    }

    @Override
    public void reset() {
        super.reset();
        lastItemId = "";
    }
}
