/*
 * Serves videos held in memory instead of fetched ones. setVideos or addVideo fills the list, and
 * fetchVideos stamps each video with its position, page 0 and a LOCAL_VIDEO_LIST helper before
 * passing the list to the callback.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoList extends BaseDataList {

  private List<VideoModel> videos;

  @Override
  protected void fetchVideos(LoadCallback callback) {
    // With nothing set, the callback gets onFailed instead.
    if (videos != null) {
      int count = videos.size();
      for (int i = 0; i < count; i++) {
        VideoModel videoModel = videos.get(i);
        videoModel.setItemIndex(i);
        videoModel.setPageIndex(0);
        ManagerUtils.setListHelper(videoModel, VideoListType.LOCAL_VIDEO_LIST, null);
      }
      ((SimpleDataList.ListDataCallback) callback).onLoaded(videos, videos);
    } else {
      ((SimpleDataList.ListDataCallback) callback).onFailed();
    }
  }

  @Override
  public VideoListType getVideoListType() {
    return VideoListType.LOCAL_VIDEO_LIST;
  }

  public void addVideo(VideoModel videoModel) {
    // Replaces any earlier list, so the list then holds only this one video.
    videos = new ArrayList<>();
    videos.add(videoModel);
  }

  public void setVideos(List<VideoModel> videos) {
    // The list is kept by reference, and fetchVideos modifies its models.
    this.videos = videos;
  }
}
