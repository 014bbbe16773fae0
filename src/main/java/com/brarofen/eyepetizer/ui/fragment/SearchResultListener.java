/*
 * Item-select listener for the search result title adapter; it keeps a reference to its search
 * result fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

class SearchResultListener implements SearchResultFragment.TitleAdapter.OnItemSelectListener {
  final SearchResultFragment fragment;

  SearchResultListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }
}
