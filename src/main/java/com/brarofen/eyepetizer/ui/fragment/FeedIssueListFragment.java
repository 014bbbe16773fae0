/*
 * List fragment for the FEED_ISSUE video list. newInstance stores a DataListHelper built from the
 * data url in the arguments. countPlayedItems counts played videos among the loaded items, and
 * onResume rebinds every view holder of the adapter.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class FeedIssueListFragment extends CommonFragment {

  public FeedIssueListFragment() {
  }

  public static FeedIssueListFragment newInstance(String dataUrl) {
    Bundle args = new Bundle();
    FeedIssueListFragment fragment = new FeedIssueListFragment();
    args.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.FEED_ISSUE, dataUrl));
    fragment.setArguments(args);
    return fragment;
  }

  public int countPlayedItems() {
    // Only VideoModel items with isPlayed true are counted; other item types are skipped, and a
    // null data list gives 0. For example, items [played video, other item, unplayed video] give
    // 1.
    int xxx = 0;
    DataList dataList = dataListHelper.getDataList();
    if (dataList != null) {
      for (Object object : dataListHelper.getDataList()
          .getItems()) {
        if (object instanceof VideoModel) {
          if (((VideoModel) object).isPlayed()) {
            xxx++;
          }
        }
      }
    }
    return xxx;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The rebind is skipped while there is no adapter; otherwise the adapter is cast to
    // NewVideoListAdapter, which fails if it is another type.
    if (adapter != null) {
      ((NewVideoListAdapter) adapter).rebindAllViewHolders();
    }
  }
}
