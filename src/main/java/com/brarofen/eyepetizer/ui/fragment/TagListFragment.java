/*
 * Common video list page that only supplies its class's simple name as the log tag.
 */
package com.brarofen.eyepetizer.ui.fragment;

public class TagListFragment extends CommonVideoListFragment {

  final static String TAG6 = TagListFragment.class.getSimpleName();

  @Override
  protected String getLogTag() {
    return TAG6;
  }
}
