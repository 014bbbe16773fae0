/*
 * Click handler that wipes the stored tag search history. If the in-memory list held entries, it
 * also empties that list, refreshes the adapter and hides the sticky header.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.localstore.SearchTagHistoryStore;

/**
 * 清除搜索历史
 */
class SearchTagClearClickListener implements View.OnClickListener {
    final SearchTagActivity activity;

    SearchTagClearClickListener(SearchTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchTagHistoryStore.clearAll();
        // When the list is already null or empty, only the store is cleared. The header is hidden
        // only when an adapter exists.
        if (activity.searchHistory != null && activity.searchHistory.size() > 0) {
            activity.searchHistory.clear();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
                activity.stickyHeaderView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
