/*
 * Loads the saved favorite videos from local storage and hands them to the caller's callback. The
 * load is asynchronous. Each video is numbered by its position on a single page 0 and gets a list
 * helper of type FAVORITES.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.List;

import rx.functions.Action1;

public class OldFavoritesDataList extends BaseDataList {

  @Override
  protected void loadData(DataCallback callback) {
    VideoStore.loadFavorites(new Action1<List<VideoModel>>() {
      @Override
      public void call(List<VideoModel> videos) {
        if (!CollectionUtils.isEmpty(videos)) {
          for (int i = 0; i < videos.size(); i++) {
            VideoModel video = videos.get(i);
            // The item index is the video's position in the stored list, and the page index is
            // always 0, because favorites arrive as one unpaged list.
            video.setItemIndex(i);
            video.setPageIndex(0);
            ManagerUtils.setListHelper(video, VideoListType.FAVORITES, null);
          }
        }
        // The callback must be a LocalDataList.ListDataCallback or the cast fails. The same list
        // is passed as both arguments, even when it is null or empty.
        if (callback != null) {
          ((LocalDataList.ListDataCallback) callback).onDataLoaded(videos, videos);
        }
      }
    });
  }

  @Override
  public VideoListType getVideoListType() {
    return VideoListType.OLD_FAVORITES;
  }
}
