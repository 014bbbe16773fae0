/*
 * A SearchActivity.HotWordClickListener that declares only a constructor storing a SearchActivity
 * and a list.
 */
package com.brarofen.eyepetizer.ui.activity;

import java.util.List;

class SearchResultCallback implements SearchActivity.HotWordClickListener {
    final SearchActivity activity;
    final List list;

    SearchResultCallback(SearchActivity searchActivity, List list) {
        this.activity = searchActivity;
        this.list = list;
    }
}
