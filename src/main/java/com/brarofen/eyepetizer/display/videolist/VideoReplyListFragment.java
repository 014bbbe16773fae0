/*
 * Reply list for one video. The factory stores a video-reply data helper for the given id and an
 * empty background URL in the fragment arguments, and the empty state shows the video reply text.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;

public class VideoReplyListFragment extends ReplyListFragment {

  public static VideoReplyListFragment newInstance(String id) {
    VideoReplyListFragment list = new VideoReplyListFragment();
    Bundle args = new Bundle();
    DataListHelper helper = new DataListHelper(VideoListType.VIDEO_REPLY, id);
    args.putParcelable("argu_data_list_helper", helper);
    args.putString("argu_background_url", "");
    list.setArguments(args);
    return list;
  }

  @Override
  protected CharSequence getEmptyText() {
    return getResources().getText(R.string.video_detail_reply_empty);
  }
}
