/*
 * Merges loaded search history into SearchTagActivity and then shows it. Entries whose header is
 * 搜索记录 are tagged search and collected. If any are found, a header item built with that keyword,
 * type 2 and showFunc set goes first, and the group is appended to the activity's searchHistory.
 * showHotSearchWords runs in every case, even when nothing was added.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchTagHistory;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class SearchHistoryLoadAction implements Action1<List<SearchTagHistory>> {

  private final SearchTagActivity searchTagActivity;

  SearchHistoryLoadAction(SearchTagActivity activity) {
    this.searchTagActivity = activity;
  }

  @Override
  public void call(List<SearchTagHistory> searchHistories) {
    if (!ManagerUtils.isEmptyCollection(searchHistories)) {
      SearchTagHistory.Builder searchTagHistoryBuilder =
          new SearchTagHistory.Builder();
      searchTagHistoryBuilder.keyWord("搜索记录");
      searchTagHistoryBuilder.showFunc(true);
      searchTagHistoryBuilder.type(2);
      SearchTagHistory searchTagHistory = searchTagHistoryBuilder.build();
      List<SearchTagHistory> searchHistoriesTmp = new ArrayList<>();
      // For three entries of which two carry that header, searchHistory gains three items: the
      // header, then those two entries in their original order.
      for (SearchTagHistory searchHistory : searchHistories) {
        if ("搜索记录".equals(searchHistory.header)) {
          searchHistory.tag = "search";
          searchHistoriesTmp.add(searchHistory);
          Logger.log("Robin", "cccc:" + searchHistory.toString());
        }
      }

      // The header is added only when at least one entry matched, so it never appears alone.
      if (searchHistoriesTmp.size() > 0) {
        searchTagHistory.tag = "search";
        searchHistoriesTmp.add(0, searchTagHistory);
        searchTagActivity.searchHistory.addAll(searchHistoriesTmp);
      }
    }
    SearchTagActivity.showHotSearchWords(searchTagActivity, searchTagActivity.searchHistory);
  }
}
