package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.view.SearchToolbar;

/**
 * The activity reference is stored but never read by this listener.
 */
class SearchToolbarListener implements SearchToolbar.OnEditClearListener {
    final SearchActivity activity;

    SearchToolbarListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // com.brarofen.eyepetizer.ui.view.SearchToolbar.OnEditClearListener
    public void onClear() {
        // Clearing the search box needs no further handling here.
    }
}
