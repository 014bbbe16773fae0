/*
 * Handles the hot search queries response for SearchActivity: a result with code "0" and a
 * non-null item list is copied into a String array and passed to
 * SearchActivity.loadHotSearchWords, while a request error or a non-"0" code is logged under the
 * netError tag.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class HotQueriesSubscriber2 extends BaseSubscriber {
    final SearchActivity activity;

    HotQueriesSubscriber2(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e("netError", "/v1/recommend/search/get_hot_queries 请求失败");
    }

    @Override
    public void onSuccess(Object o) {
        NewApiResult result = (NewApiResult) o;
        // A null result or a null item list is dropped without logging; only a response that
        // carries a list but a non-"0" code is logged as a failure.
        if (!(result.getResult() == null || ((CommonListResult) result.getResult()).getItemList() == null)) {
            if ("0".equals(result.getCode())) {
                // toArray(new String[0]) sizes the array from the list, so every item must be a
                // String or an ArrayStoreException is thrown.
                SearchActivity.loadHotSearchWords(this.activity, (String[]) ((CommonListResult) result.getResult()).getItemList().toArray(new String[0]));
            } else {
                Log.e("netError", "/v1/recommend/search/get_hot_queries 请求失败");
            }
        }
    }
}
