/*
 * Rx action that fills the SearchActivity's list. It adds a search-history section when any
 * history exists, then a recommended-search section built from the given words. It finally hands
 * the combined list to SearchActivity.setupHotWords.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchHistory;

import java.util.List;

import rx.functions.Action1;

class SearchHistoryLoader implements Action1 {

  final SearchActivity activity;
  final String[] recommendWords;

  SearchHistoryLoader(SearchActivity activity, String[] recommendWords) {
    this.activity = activity;
    this.recommendWords = recommendWords;
  }

  @Override
  public void call(Object obj) {
    // The incoming list is changed in place, with a header inserted at index 0, so it must be a
    // mutable list.
    List<SearchHistory> list = (List<SearchHistory>)obj;
    if (!ManagerUtils.isEmptyCollection(list)) {
      // The section header item is type 2 with showFunc true, and it is added only when history is
      // non-empty.
      SearchHistory.Builder builder = new SearchHistory.Builder();
      builder.keyWord("搜索历史");
      builder.showFunc(true);
      builder.type(2);
      SearchHistory searchHistory1 = builder.build();
      list.add(0, searchHistory1);
      // The loop runs after the insert, so the header item is tagged and labeled as well.
      for (SearchHistory searchHistory : list) {
        searchHistory.tag = "search";
        searchHistory.header = "搜索历史";
      }
      // Items are appended; the activity's list is not cleared here, so earlier entries remain.
      activity.searchHistories.addAll(list);
    }

    // The recommended-search header is added unconditionally, even when recommendWords is empty.
    SearchHistory.Builder builder = new SearchHistory.Builder();
    builder.keyWord("推荐搜索");
    builder.showFunc(false);
    builder.type(0);
    SearchHistory searchHistory2 = builder.build();
    searchHistory2.header = "推荐搜索";
    activity.searchHistories.add(searchHistory2);

    // Example: 2 history items and 3 recommend words append 2 + 1 history header + 1 recommend
    // header + 3 = 7 entries.
    for (String keyWord : recommendWords) {
      SearchHistory.Builder builder2 = new SearchHistory.Builder();
      builder2.keyWord(keyWord);
      builder2.searchTime(0L);
      builder2.showFunc(false);
      SearchHistory searchHistory = builder2.build();
      searchHistory.header = "推荐搜索";
      activity.searchHistories.add(searchHistory);
    }
    SearchActivity.setupHotWords(activity, activity.searchHistories);
  }
}
