package com.brarofen.eyepetizer.ui.fragment;

/**
 * 用户搜索结果
 */

public class SearchUserResultFragment extends SearchResultListFragment {
}
