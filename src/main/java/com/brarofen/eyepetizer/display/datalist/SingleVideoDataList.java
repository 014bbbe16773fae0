package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A list of exactly one video, fetched by id. The registry keeps one instance, so setting another
 * id drops the video loaded for the previous one.
 */
public class SingleVideoDataList extends GenericDataList<VideoModel, Model> {
  private long videoId;
  private String resourceType;
  private boolean loaded;
  private final List<VideoModel> pages = new ArrayList<>();

  public void setVideoId(long videoId) {
    if (this.videoId != videoId) {
      this.videoId = videoId;
      loaded = false;
      pages.clear();
      cacheItems.clear();
      currentItem = null;
    }
  }

  /**
   * The resource type the request names, e.g. "pgc_video"; left out when null.
   */
  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }

  @Override
  protected void doLoadMore() {
    load(DataLoadListener.Op.ADD);
  }

  @Override
  protected void doRefresh(boolean refreshManually) {
    load(DataLoadListener.Op.REFRESH);
  }

  private void load(final DataLoadListener.Op op) {
    notifyLoadingStart(op);
    final long requestedId = videoId;
    ApiManager.getVideoApi().requestSingleVideo(videoId, resourceType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new BaseSubscriber() {
          @Override
          public void onSuccess(Object value) {
            // The id changed while this request ran, and the refresh for the new id was skipped
            // because this one was loading, so the new id is requested now.
            if (requestedId != videoId) {
              load(op);
              return;
            }
            VideoModel video = (VideoModel) value;
            video.setPageIndex(0);
            video.setItemIndex(0);
            ManagerUtils.setListHelper(video, VideoListType.SINGLE, null);
            pages.clear();
            pages.add(video);
            cacheItems.clear();
            cacheItems.add(video);
            loaded = true;
            List<Model> items = new ArrayList<>();
            items.add(video);
            notifyLoadingSuccess(op, new DataLoadListener.LoadResult<>(0, 1, items));
          }

          @Override
          public void onError(int code, String message) {
            notifyLoadingError(new IllegalStateException(message));
          }
        });
  }

  @Override
  public Model getItem(int i) {
    return i >= 0 && i < cacheItems.size() ? cacheItems.get(i) : null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<Model> getItems() {
    return cacheItems;
  }

  @Override
  public VideoModel getPage(int i) {
    return i >= 0 && i < pages.size() ? pages.get(i) : null;
  }

  @Override
  public List<VideoModel> getPages() {
    return pages;
  }

  @Override
  public boolean isEndOfData() {
    return loaded;
  }

  @Override
  public void clear() {
    loaded = false;
    pages.clear();
    super.clear();
  }
}
