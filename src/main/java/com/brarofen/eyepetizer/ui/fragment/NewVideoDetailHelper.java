/*
 * Connects the video detail fragment to a paged video list. restoreState reads a data list helper
 * from the bundle, takes its page controller and registers a listener. After that, paging, index
 * and count queries are passed on to that controller. The listener pushes list and index updates
 * to the fragment, records in changed whether anything moved after the first load, and reads the
 * next publish time from a paged response. restoreState has to run before the other methods,
 * because they dereference the helper and the controller. release detaches the listener and clears
 * both.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataListController;
import com.brarofen.eyepetizer.display.datalist.PagedDataList;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.DetailReplyActivity;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;

import java.util.List;

public class NewVideoDetailHelper {
  private final NewVideoDetailFragment fragment;

  /**
   * loaded marks that the first list has arrived. changed becomes true on any later list delivery,
   * any index change, or a scroll to a different video.
   */
  private boolean loaded = false;
  private boolean changed = false;

  /**
   * Stays at -1 until a feed response supplies a time; shouldShowForecast treats any value of zero
   * or less as unknown.
   */
  private long nextPublishTime = -1;

  private DataListHelper dataListHelper;
  private DataListController pageHelper;

  NewVideoDetailHelper(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Registered on the controller in restoreState and removed in release; the last two callbacks do
   * nothing.
   */
  private DataListController.Listener pageCallback = new DataListController.Listener() {
    @Override public void onIndexChanged(int index) {
      changed = true;
      // Index changes reuse the controller's current list and pass false, while list changes pass
      // the new list and true.
      fragment.showVideoAt(pageHelper.getVideos(), index, false);
    }

    @Override public void onListChanged(List<VideoModel> videos, int index) {
      // The first list delivery leaves changed untouched, so opening the screen alone does not
      // mark it; a second delivery, such as after a reload, does.
      if (loaded) {
        changed = true;
      }
      loaded = true;
      fragment.showVideoAt(videos, index, true);
      fragment.hidePlaceholder();

      updateNextPublishTime(NewVideoDetailHelper.this);

    }

    @Override public void onEnd() {
      // Reaching the end of the list closes the screen through the activity's back handling.
      fragment.getActivity().onBackPressed();
    }

    @Override public void onFailed() {
      fragment.showPlaceholder();
    }

    @Override public void onVideoChanged(VideoModel videoModel) {
    }

    @Override public void onVideoSelected(VideoModel videoModel) {
    }
  };

  static void updateNextPublishTime(NewVideoDetailHelper instance) {
    // Only paged lists carry responses; for any other list type the time keeps its previous value.
    if (instance.dataListHelper.getDataList() instanceof PagedDataList) {
      List feedItemModels =
          ((PagedDataList) instance.dataListHelper.getDataList()).getResponses();
      if (!CollectionUtils.isEmpty(feedItemModels)) {
        // The first response is the one read. For example, a FeedModel there with next publish
        // time 5 makes shouldShowForecast true in feed mode, while a non-feed first response
        // leaves the time unchanged.
        Object lastData = feedItemModels.get(0);
        if (lastData instanceof FeedModel) {
          instance.nextPublishTime = ((FeedModel) lastData).getNextPublishTime();
        }
      }
    }
  }

  boolean isMultiVideo() {
    // Every list type other than SINGLE, FEED included, counts as multi-video.
    return dataListHelper.getVideoListType() != VideoListType.SINGLE;
  }

  void refreshList() {
    pageHelper.reload();
  }

  void loadMoreList() {
    pageHelper.moveToNextPage();
  }

  void loadPreviousList() {
    pageHelper.moveToPrevPage();
  }

  int getCurrentPosition() {
    return pageHelper.getVideoIndex();
  }

  int getTotalCount() {
    return pageHelper.getVideos().size();
  }

  VideoModel getCurrentVideo() {
    return pageHelper.getCurrentVideo();
  }

  List<VideoModel> getVideoList() {
    return pageHelper.getVideos();
  }

  DataListHelper getDataListHelper() {
    return dataListHelper;
  }

  long getNextPublishTime() {
    return nextPublishTime;
  }

  /**
   * A feed list whose next issue time is known can announce it before its first video.
   */
  boolean shouldShowForecast() {
    return isFeedMode() && nextPublishTime > 0;
  }

  boolean hasMore() {
    return pageHelper.hasMore();
  }

  boolean isLoading() {
    return pageHelper.isLoading();
  }

  boolean isChanged() {
    return changed;
  }

  void onVisibleItemChanged(int bottomView, int currentPosition) {
    // Acts only when bottomView is 0, the fragment is not paused and the position differs from the
    // controller's index. For example, index 2 and position 3 set changed and move the controller
    // to 3.
    if (bottomView == 0 && !fragment.isPaused() && pageHelper.getVideoIndex() != currentPosition) {
      if (!changed) {
        changed = pageHelper.getVideoIndex() != currentPosition;
      }
      pageHelper.setVideoIndex(currentPosition);
    }
  }

  void restoreState(Bundle bundle) {
    // openShare uses the same key, so the share screen receives this same list helper.
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
    pageHelper = dataListHelper.getDataList().getPageHelper();
    pageHelper.addListener(pageCallback);
  }

  /**
   * Each part is null-checked, so release can run before restoreState. The listener is removed
   * before the controller itself is released.
   */
  void release() {
    if (dataListHelper != null) {
      dataListHelper.clearDataList();
    }
    if (pageHelper != null) {
      pageHelper.removeListener(pageCallback);
      pageHelper.release();
    }

  }

  boolean isFeedMode() {
    return dataListHelper.getVideoListType() == VideoListType.FEED;
  }

  void openReplies(int videoIndex) {
    DetailReplyActivity.start(fragment.getActivity(), dataListHelper, videoIndex);
  }

  void openShare(int shareContainerHeight, int videoTitleHeight) {
    Intent intent = new Intent(fragment.getActivity(), VideoShareActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", dataListHelper);
    bundle.putInt("VIDEO_TITLE_CONTAINER_HEIGHT", videoTitleHeight);
    // The share container height is sent net of the title height; for example, 800 and 120 give
    // 120 for the title and 680 for the share container.
    bundle.putInt(
        "SHARE_CONTAINER_HEIGHT", shareContainerHeight - videoTitleHeight);
    intent.putExtras(bundle);
    // Opens the share screen without a transition animation.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    fragment.getActivity().startActivity(intent);
  }
}
