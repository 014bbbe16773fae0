/*
 * Runnable that records a tag search. It builds a SearchTagHistory stamped with the current time,
 * tags it "search" with a fixed header, and stores it via SearchTagHistoryStore.saveTagHistory. It
 * then passes the same object to SearchTagActivity.addSearchHistory.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.localstore.SearchTagHistoryStore;
import com.brarofen.eyepetizer.model.SearchTagHistory;

class SearchTagSaveTask implements Runnable {
    final SearchTagActivity activity;
    final String keyword;

    SearchTagSaveTask(SearchTagActivity searchTagActivity, String str) {
        this.activity = searchTagActivity;
        this.keyword = str;
    }

    @Override
    public void run() {
        SearchTagHistory.Builder builder = new SearchTagHistory.Builder();
        builder.keyWord(this.keyword);
        // System.currentTimeMillis() is read when run() executes, not when the task is created.
        builder.searchTime(System.currentTimeMillis());
        SearchTagHistory build = builder.build();
        build.tag = "search";
        build.header = "搜索记录";
        SearchTagHistoryStore.saveTagHistory(build);
        SearchTagActivity.addSearchHistory(this.activity, build);
    }
}
