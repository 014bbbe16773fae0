/*
 * Embeds a pull-to-refresh list inside a video detail screen. newInstance packs a DataListHelper
 * and title into the arguments, onViewCreated shows the title, and an
 * AlphaAnimationReplyListAdapter draws the items. The container slides in and out, with a flag
 * that stops repeat animations. Page tracking is driven by the parent: page start is logged at
 * once or deferred until logPageStart is next called.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment;
import com.brarofen.eyepetizer.mvp.adapter.AlphaAnimationReplyListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;

public class VideoDetailEmbeddedListFragment extends PullToRefreshListFragment {

  private String title2;

  @BindView(butterknife.R.id.title)
  @Nullable
  TextView titleView;

  @BindView(R.id.container)
  @Nullable
  View container;

  /**
   * True after showContainer animates; showContainer and hideContainer each act only from the
   * opposite state, so repeated calls don't replay the animation.
   */
  private boolean containerShown = false;

  /**
   * Set by logPageStartIfReady when the list is hidden in its parent; the next logPageStart logs
   * once and clears it.
   */
  private boolean pageStartPending = false;

  @Override
  protected int getLayoutResId() {
    return com.brarofen.eyepetizer.R.layout.fragment_video_detail_embedded_list_page;
  }

  public static VideoDetailEmbeddedListFragment newInstance(String listApi,
      String listTitle, VideoListType videoListType) {
    Bundle args = new Bundle();
    args.putParcelable("argu_data_list_helper", new DataListHelper(videoListType, listApi));
    args.putString("argu_title", listTitle);
    VideoDetailEmbeddedListFragment fragment = new VideoDetailEmbeddedListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void showContainer() {
    if (container != null && !containerShown) {
      container.startAnimation(AnimationUtils.loadAnimation(getContext(), com.brarofen.eyepetizer.R.anim.slide_in_from_bottom));
      containerShown = true;
    }
  }

  public void hideContainer() {
    if(container!=null && containerShown) {
      container.startAnimation(AnimationUtils.loadAnimation(getContext(), com.brarofen.eyepetizer.R.anim.slide_in_from_top));
      containerShown = false;
    }
  }

  @Override
  public String pageUrl() {
    String path = "detail_embedded";
    // A title of Top gives detail_embedded?title=Top&url= followed by the data list's latest URL;
    // a null title leaves title= empty.
    String query = "?title=" + (title2 == null ? "" : title2) + "&url=" + dataList.getLatestUrl();
    return path + query;
  }

  /**
   * Logs only a deferred start, so a call with nothing pending does nothing.
   */
  @Override
  public void logPageStart() {
    if (pageStartPending) {
      super.logPageStart();
      pageStartPending = false;
    }
  }

  public void logPageStartIfReady(boolean isVisibleAtParent) {
    if (isVisibleAtParent) {
      super.logPageStart();
    } else {
      pageStartPending = true;
    }
  }


  @Override
  public void logPageEnd() {
    // page end is only logged through logPageEndSuper()
  }

  public void logPageEndSuper() {
    super.logPageEnd();
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      title2 = bundle.getString("argu_title");
      // An empty or missing title leaves the layout's own text in place.
      if (!TextUtils.isEmpty(title2)) {
        titleView.setText(title2);
      }
    }
  }

  /**
   * Public here, so the detail screen can refresh the list on top of its stack when a result comes
   * back to it.
   */
  @Override
  public void refreshList() {
    super.refreshList();
  }

  @Override
  protected BaseListAdapter createAdapter(DataList dataList) {
    return new AlphaAnimationReplyListAdapter(dataList);
  }

  @Optional
  @OnClick(com.brarofen.eyepetizer.R.id.ib_return)
  void close() {
    getActivity().onBackPressed();
  }

}
