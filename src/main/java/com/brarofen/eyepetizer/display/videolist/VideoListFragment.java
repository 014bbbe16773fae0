/*
 * Base for pull-to-refresh video lists. It builds a NewVideoListAdapter through an overridable
 * factory, judges emptiness by the adapter's video data and supplies the shared layout.
 */
package com.brarofen.eyepetizer.display.videolist;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;

/**
 * 列表为视频列表的Fragment
 *
 */
public abstract class VideoListFragment extends PullToRefreshListFragment {

  @Override
  protected BaseListAdapter createAdapter(DataList dataList) {
    return createVideoAdapter(dataList);
  }

  @Override
  protected boolean hasData() {
    // Emptiness depends on the adapter's video check, not on the raw item count.
    return ((NewVideoListAdapter)adapter).hasVideoData();
  }

  protected NewVideoListAdapter createVideoAdapter(DataList dataList) {
    return new NewVideoListAdapter(dataList);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.video_pull_to_refresh_info_view;
  }
}
