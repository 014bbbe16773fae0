package com.brarofen.eyepetizer.ui.fragment;

import androidx.annotation.Nullable;

public class TopicListFragment extends CommonVideoListFragment {
  final static String TAG = TopicListFragment.class.getSimpleName();

  @Nullable
  @Override
  public String getPageName() {
    // No page name; the @Nullable contract means callers must accept null.
    return null;
  }
}
