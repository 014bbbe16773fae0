/*
 * When the keyword suggestion helper reports a selected keyword, this runs a search by passing it
 * to SearchActivity.showSearchResult.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.helper.ThinkSearchHelper;

class SearchThinkListener implements ThinkSearchHelper.OnKeywordSelectedListener {
    final SearchActivity activity;

    SearchThinkListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // com.brarofen.eyepetizer.helper.ThinkSearchHelper.OnKeywordSelectedListener
    public void onKeywordSelected(String keyword) {
        SearchActivity.showSearchResult(this.activity, keyword);
    }
}
