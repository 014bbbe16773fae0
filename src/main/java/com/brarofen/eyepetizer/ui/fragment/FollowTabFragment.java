/*
 * Tab host for follow lists: newInstance packs the tab URL, title and owner flag into arguments.
 * Each tab is built as a follow list with a common-type data helper for its URL and inherits the
 * owner flag.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;

public class FollowTabFragment extends CommonTabFragment {

  private boolean isOwner = false;

  @NonNull public static FollowTabFragment newInstance(@NonNull String tabUrl,
      @Nullable String title, boolean isOwner) {
    Bundle arguments = new Bundle();
    FollowTabFragment fragment = new FollowTabFragment();

    arguments.putString("TAB_INFO_URL", tabUrl);

    arguments.putString("argu_title", title);

    arguments.putBoolean("is_owner", isOwner);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * isOwner is read from the arguments only in onActivityCreated, so tabs created before that
   * point receive false.
   */
  @Override protected BaseTrackingFragment createTabFragment(String url) {
    MyFollowFragment fragment = new MyFollowFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
    arguments.putBoolean("is_owner", isOwner);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Requires arguments to be set, as newInstance does; without them getArguments returns null
    // here.
    isOwner = getArguments().getBoolean("is_owner");
  }
}
