/*
 * Contract a NotifyPresenter reports to: an empty-state toggle, a page of items with refresh and
 * more-pages flags, and a request-finished signal.
 */
package com.brarofen.eyepetizercard.notify.base;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Notify;

import java.util.List;

public interface NotifyBaseView extends CardView {

    void showEmptyView(boolean isShow);

    void notifyDataChanged(List<Notify> list, boolean refresh, boolean hasMore);

    void notifyRequestFinish();
}
