/*
 * Callbacks a NotifyListPresenter uses to deliver a page with refresh and more-pages flags, signal
 * that a request finished, pass top items and request the empty state.
 */
package com.brarofen.eyepetizercard.notify.base;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Notify;

import java.util.List;

public interface NotifyListView extends CardView {
    void showEmptyView();

    void notifyDataChanged(List<Notify> list, boolean refresh, boolean hasMore);

    void notifyTopChanged(List<Notify> list);

    void notifyRequestFinish();
}
