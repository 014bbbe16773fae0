package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;

/**
 * Replies of one item, from the reply url it is created with. The page's background image url
 * ("argu_background_url") goes to the adapter, where reply cards read it. Tapping the empty tip
 * calls the reply listener, so an empty list invites the first reply.
 */
public class ReplyListFragment extends PullToRefreshListFragment {
  private View.OnClickListener onReplyListener;

  public static ReplyListFragment newInstance(String replyUrl) {
    return newInstance(replyUrl, "");
  }

  public static ReplyListFragment newInstance(String replyUrl, String backgroundUrl) {
    ReplyListFragment fragment = new ReplyListFragment();
    Bundle args = new Bundle();
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.VIDEO_REPLY, replyUrl));
    args.putString("argu_background_url", backgroundUrl);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected BaseListAdapter createAdapter(DataList dataList) {
    ReplyListAdapter replyListAdapter = new ReplyListAdapter(dataList);
    if (getArguments() != null) {
      replyListAdapter.setBackgroundUrl(getArguments().getString("argu_background_url"));
    }
    return replyListAdapter;
  }

  public void setOnReplyListener(View.OnClickListener listener) {
    onReplyListener = listener;
    if (emptyTip != null) {
      emptyTip.setOnClickListener(listener);
    }
  }

  /**
   * Same as setOnReplyListener.
   */
  public void setOnReplyClickListener(View.OnClickListener listener) {
    setOnReplyListener(listener);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (emptyTip != null && onReplyListener != null) {
      emptyTip.setOnClickListener(onReplyListener);
    }
  }

  @Override
  protected CharSequence getEmptyText() {
    return getString(R.string.video_detail_reply_empty);
  }
}
