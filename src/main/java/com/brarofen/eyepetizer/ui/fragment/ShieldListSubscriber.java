/*
 * Receives a page of the blocked-user list for the shield manager fragment. Success and error both
 * end the refresh layout's load-more state. On success, the result is kept for its next-page URL,
 * and any returned users are appended and shown.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.GetShiedListResult;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;

import java.util.List;

class ShieldListSubscriber extends BaseSubscriber {
    final ShieldMgrFragment fragment;

    ShieldListSubscriber(ShieldMgrFragment shieldMgrFragment) {
        this.fragment = shieldMgrFragment;
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.mRefreshLay.finishLoadmore();
    }

    @Override
    public void onSuccess(Object obj) {
        GetShiedListResult getShiedListResult = (GetShiedListResult) obj;
        this.fragment.mRefreshLay.finishLoadmore();
        // Stored even when the item list is empty, so the next load-more follows this result's
        // next-page URL.
        this.fragment.shieldListResult = getShiedListResult;
        List<PGCInfoModel> itemList = getShiedListResult.getItemList();
        if (itemList != null && itemList.size() > 0) {
            this.fragment.shieldUserList.addAll(itemList);
            this.fragment.shieldUserAdapter.notifyDataSetChanged();
            // Called only after non-empty pages, once the new users are in the list.
            this.fragment.updateLoadMoreState();
        }
    }
}
