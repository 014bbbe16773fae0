/*
 * Handles the hot-query response for SearchTagActivity. When the result has an item list and the
 * code is "0", the items are copied into a String array and passed to
 * SearchTagActivity.loadSearchHistory. Any other code, and any request error, only writes an error
 * line to the log.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class HotQueriesSubscriber extends BaseSubscriber<NewApiResult> {
    final SearchTagActivity activity;

    HotQueriesSubscriber(SearchTagActivity searchTagActivity) {
        this.activity = searchTagActivity;
    }

    @Override
    public void onSuccess(NewApiResult newApiResult) {
        // A missing result or item list returns without logging anything.
        if (newApiResult.getResult() == null || ((CommonListResult) newApiResult.getResult()).getItemList() == null) {
            return;
        }
        if ("0".equals(newApiResult.getCode())) {
            SearchTagActivity.loadSearchHistory(this.activity, (String[]) ((CommonListResult) newApiResult.getResult()).getItemList().toArray(new String[0]));
            return;
        }
        Log.e("netError", "/v1/recommend/search/get_hot_queries 请求失败");
    }

    @Override
    public void onError(int i, String str) {
        Log.e("netError", "/v1/recommend/search/get_hot_queries 请求失败");
    }
}
