/*
 * Reads the auto-downloaded videos from VideoStore; the constructor sets no request source. Each
 * video is numbered, put on page 0 and stamped with the AUTO_CACHE list helper. The list is then
 * handed to the callback both as the pages and as the items, so the whole store forms one load.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Videos the app downloaded on its own (auto cache), read from the local store. The key only tells
 * the registry's instances apart.
 */
public class CachedList2 extends BaseDataList {

  public CachedList2(String key) {
  }

  @Override
  protected void fetchVideos(final LoadCallback callback) {
    VideoStore.loadAutoDownloadVideos(new Action1<List<VideoModel>>() {
      @Override
      public void call(List<VideoModel> videoList) {
        if (!CollectionUtils.isEmpty(videoList)) {
          for (int i = 0; i < videoList.size(); i++) {
            VideoModel videoModel = videoList.get(i);
            // Indexes follow the store's order, e.g. the third video gets item 2, all on page 0.
            videoModel.setItemIndex(i);
            videoModel.setPageIndex(0);
            ManagerUtils.setListHelper(videoModel, VideoListType.AUTO_CACHE, null);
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
    return VideoListType.AUTO_CACHE;
  }
}
