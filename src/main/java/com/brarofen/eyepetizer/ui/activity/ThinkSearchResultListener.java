/*
 * Passes a keyword picked from ThinkSearchHelper's suggestions to SearchTagActivity.searchKeyword,
 * which runs the search for it in that activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.helper.ThinkSearchHelper;

class ThinkSearchResultListener implements ThinkSearchHelper.OnKeywordSelectedListener {

  final SearchTagActivity searchTagActivity;

  ThinkSearchResultListener(SearchTagActivity activity) {
    this.searchTagActivity = activity;
  }

  @Override
  public void onKeywordSelected(final String keyword) {
    SearchTagActivity.searchKeyword(searchTagActivity, keyword);
  }
}
