/*
 * Holds a SearchTagActivity and a list of hot words for SearchTagActivity.OnItemClickListener, and
 * declares no methods of its own.
 */
package com.brarofen.eyepetizer.ui.activity;

import java.util.List;

class SearchTagListCallback implements SearchTagActivity.OnItemClickListener {
    final SearchTagActivity activity;
    final List hotWords;

    SearchTagListCallback(SearchTagActivity searchTagActivity, List list) {
        this.activity = searchTagActivity;
        this.hotWords = list;
    }
}
