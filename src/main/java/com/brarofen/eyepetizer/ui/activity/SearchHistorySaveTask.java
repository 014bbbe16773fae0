/*
 * Runnable that records a search keyword. It builds a SearchHistory stamped with the current time,
 * sets its tag to "search" and a fixed header, and saves it through SearchHistoryStore. It then
 * hands the same object to SearchActivity.insertSearchHistory.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.localstore.SearchHistoryStore;
import com.brarofen.eyepetizer.model.SearchHistory;

class SearchHistorySaveTask implements Runnable {
    final SearchActivity activity;
    final String keyword;

    SearchHistorySaveTask(SearchActivity searchActivity, String str) {
        this.activity = searchActivity;
        this.keyword = str;
    }

    @Override
    public void run() {
        SearchHistory.Builder builder = new SearchHistory.Builder();
        builder.keyWord(this.keyword);
        // The time is read when run() executes, so a delayed task records the later moment.
        builder.searchTime(System.currentTimeMillis());
        SearchHistory build = builder.build();
        build.tag = "search";
        build.header = "搜索历史";
        SearchHistoryStore.saveHistory(build);
        SearchActivity.insertSearchHistory(this.activity, build);
    }
}
