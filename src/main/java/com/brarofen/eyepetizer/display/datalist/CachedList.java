/*
 * Loads the downloaded videos from VideoStore asynchronously and gives them to the callback as a
 * single page. Before delivery, each video is stamped with its position as item index, page 0 and
 * a CACHED list helper.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.List;

import rx.functions.Action1;

public class CachedList extends BaseDataList {

  @Override
  protected void fetchVideos(final LoadCallback callback) {
    // The callback must be a SimpleDataList.ListDataCallback, and the same list is passed as both
    // arguments of onLoaded. An empty result skips the stamping but is still delivered.
    VideoStore.loadVideoDownloads(new Action1() {
      @Override
      public void call(Object result) {
        List videoList = (List) result;
        if (!CollectionUtils.isEmpty(videoList)) {
          int count = videoList.size();
          for (int i = 0; i < count; i++) {
            VideoModel videoModel = (VideoModel) videoList.get(i);
            videoModel.setItemIndex(i);
            videoModel.setPageIndex(0);
            ManagerUtils.setListHelper(videoModel, VideoListType.CACHED, null);
          }
        }
        if (callback != null) {
          ((SimpleDataList.ListDataCallback) callback).onLoaded(videoList, videoList);
        }
      }
    });
  }

  @Override
  public VideoListType getVideoListType() {
    return VideoListType.CACHED;
  }

}
