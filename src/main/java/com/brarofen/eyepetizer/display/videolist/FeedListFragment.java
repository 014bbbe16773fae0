/*
 * Feed screen built on the video list. It sets the host toolbar's title and back button. While the
 * list scrolls, it keeps the toolbar's right-hand text in step with the date of the video at the
 * top. After each successful load, it puts a countdown to the next publish time in the
 * pull-to-refresh header. On a first page, it also shows any dialog attached to the first feed
 * entry.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.PagedDataList;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.ToolbarActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import java.util.Date;
import java.util.List;

public class FeedListFragment extends VideoListFragment{

  @Override
  protected void onListScrolled() {
    // Runs on every scroll event. It returns early until a layout manager is attached.
    if (recycleView == null || recycleView.getLayoutManager() == null){
      return;
    }

    int firsVisiblePosition = ((LinearLayoutManager)recycleView.getLayoutManager()).findFirstVisibleItemPosition();
    // findFirstVisibleItemPosition returns -1 when nothing is visible, and a position can be past
    // the adapter's end during updates. Both cases stop here.
    if (firsVisiblePosition < 0 || firsVisiblePosition >= ((NewVideoListAdapter) adapter).getItemCount()){
      return;
    }

    VideoModel firstVisibleItem = ((NewVideoListAdapter) adapter).getPreviousVideoBeforePosition(firsVisiblePosition);
    // If the lookup at the first visible position finds no video, it is retried one row down. For
    // example, a first visible position of 0 with no match tries position 1. If that also fails,
    // the subtitle is left unchanged.
    if (firstVisibleItem == null){
      firstVisibleItem = ((NewVideoListAdapter) adapter).getPreviousVideoBeforePosition(firsVisiblePosition + 1);
    }
    if (firstVisibleItem == null){
      return;
    }
    long currentDate = firstVisibleItem.getDate();
    String subTitle;
    // A date the helper measures as zero days from today shows the localized today string. Any
    // other date is formatted as month and day.
    if (DateUtil.distanceToToday(currentDate) == 0) {
      subTitle = getActivity().getString(R.string.feed_today_text);
    }else {
      subTitle = TextFormatUtils.formatMonthDay(new Date(currentDate));
    }

    // The toolbar is touched only when the host is a ToolbarActivity. The font is set before the
    // text it applies to.
    if (!TextUtils.isEmpty(subTitle) && getActivity() instanceof ToolbarActivity) {
      ((ToolbarActivity)getActivity()).getToolbar().setRightTextFont(TypefaceManager.FontType.AG_MC);
      ((ToolbarActivity)getActivity()).getToolbar().setRightText(subTitle);
    }
  }



  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getActivity().getIntent();
    Uri data = intent.getData();
    String issueIndex;
    if (data == null){
      return;
    }
    // Reads an optional issueIndex from the launching intent's data URI. A missing URI returns
    // early, and a non-numeric value is caught and printed instead of crashing.
    issueIndex = data.getQueryParameter("issueIndex");
    if (!TextUtils.isEmpty(issueIndex)){
      try {
        Integer.valueOf(issueIndex);
      }catch (NumberFormatException e){
        e.printStackTrace();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The toolbar is configured before the superclass inflates the view. With no toolbar,
    // inflation goes ahead unchanged.
    if (getActivity() instanceof ToolbarActivity){
      ToolbarView toolbar = ((ToolbarActivity)getActivity()).getToolbar();
      if (toolbar == null){
        return super.onCreateView(inflater, container, savedInstanceState);
      }
      toolbar.setCenterText(getString(R.string.home_tab_name_feed));
      toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
      toolbar.setLeftOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          getActivity().onBackPressed();
        }
      });
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public String pageUrl() {
    return "feed";
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    // Base handling runs first, and the feed extras below read the responses of the paged data
    // list.
    super.onLoadingSuccess(op, loadResult);
    if (pullToRefreshView != null) {
      List<FeedModel> data = ((PagedDataList<FeedModel, ?, ?>) dataListHelper.getDataList()).getResponses();
      // An empty response list returns here, which also skips the dialog step below.
      if (CollectionUtils.isEmpty(data)){
        return;
      }

      // The header countdown comes from the first response's next publish time.
      long nextPublishTime = data.get(0).getNextPublishTime();
      pullToRefreshView.setInfoText(TextFormatUtils.formatCountdown(nextPublishTime));
    }
    // The dialog is shown only for an ADD result starting at index 0, the first page, and not when
    // later pages are appended.
    if (op == DataLoadListener.Op.ADD && loadResult.startIndex == 0) {
      List<FeedModel> data = ((PagedDataList<FeedModel, ?, ?>) dataListHelper.getDataList()).getResponses();
      if (CollectionUtils.isEmpty(data)){
        return;
      }

      if (data.get(0).getDialog() != null) {
        data.get(0).getDialog().showDialog();
      }
    }
  }
}
