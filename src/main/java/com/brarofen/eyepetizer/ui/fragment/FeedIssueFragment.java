/*
 * List fragment for a feed issue, built on a FEED_ISSUE data helper passed in the arguments; it
 * can count played videos and rebinds its rows on resume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class FeedIssueFragment extends BaseListFragment {

  public static FeedIssueFragment newInstance(String webUrl) {
    Bundle args = new Bundle();
    FeedIssueFragment fragment = new FeedIssueFragment();
    DataListHelper dataListHelper = new DataListHelper(VideoListType.FEED_ISSUE, webUrl);
    args.putParcelable("argu_data_list_helper", dataListHelper);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Counts loaded items that are VideoModel instances marked played and skips other item types.
   * For example, a played video, a header and an unplayed video give 1. Returns 0 before any list
   * is loaded.
   */
  public int getPlayedCount() {
    int count = 0;
    if (dataListHelper.getDataList() != null) {
      for (Object item : dataListHelper.getDataList().getItems()) {
        if (item instanceof VideoModel && ((VideoModel) item).isPlayed()) {
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebinds every holder so rows show model state that changed while the fragment was paused;
    // assumes the adapter is a NewVideoListAdapter.
    if(adapter != null) {
      ((NewVideoListAdapter)adapter).rebindAllViewHolders();
    }
  }
}
