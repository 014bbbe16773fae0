/*
 * Keeps a playback cursor over a paged DataList: a page index, an index into that page's playable
 * models, and an index into the current video group. The group is either a run of adjacent
 * VideoModels or the video items inside one ItemListContainer, and rebuildVideos rebuilds it
 * whenever the model changes. start positions the cursor and either applies the cached page or
 * asks the source to load it, registering as DataLoadListener so onLoadingSuccess can apply the
 * answer. next and previous step inside the group, then through models and pages via
 * moveToNextPage and moveToPrevPage, recomputing neighbours and notifying listeners; release
 * clears state and unregisters.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class DataListController implements DataLoadListener {
  private final DataList dataSource;
  /**
   * Page of the data source whose filtered items fill models.
   */
  private int pageIndex;
  /**
   * Index into models, not into the raw page items; applyItems corrects it when filtering drops
   * earlier items.
   */
  private int modelIndex;
  /**
   * Index into videos; getCurrentVideo returns null when it is out of range.
   */
  private int videoIndex;

  /**
   * True when videos is a run of adjacent VideoModels, where each video is its own model, so next,
   * previous and setVideoIndex move modelIndex together with videoIndex.
   */
  private boolean inVideoRun;
  /**
   * Neighbours recomputed by updatePrevVideo and updateNextVideo after each move; next and
   * previous read them to decide whether moving is possible.
   */
  private VideoModel prevVideo;
  private VideoModel nextVideo;
  /**
   * Set when this controller asks the source for a page; onLoadingSuccess ignores results while it
   * is false.
   */
  private boolean loading;
  private boolean hasMore;
  /**
   * Only the VideoModel and ItemListContainer items of the current page, in page order.
   */
  private List<Model> models = new ArrayList<>();
  private List<VideoModel> videos = new ArrayList<VideoModel>();
  private List<Listener> listeners = new ArrayList<Listener>();

  /**
   * Does not register with the source; start does that.
   */
  DataListController(DataList dataList) {
    dataSource = dataList;
  }

  public void setItems(List items) {
    applyItems(items, false);
  }


  /**
   * Recreates the list if it is null before adding; duplicates are not checked.
   */
  public void addListener(Listener listener) {
    if (listeners == null) {
      listeners = new ArrayList<Listener>();
    }
    listeners.add(listener);
  }

  /**
   * Filters the page down to playable models, keeps modelIndex on the same model, then rebuilds
   * the group. Example: items [banner, A, B] with modelIndex 2 (B) give models [A, B], shift 1 and
   * modelIndex 1, still B. reversedLoad instead puts the cursor on the last model, for stepping
   * back into a page.
   */
  private void applyItems(List items, boolean reversedLoad) {
    models.clear();
    int shift = 0;
    int len = items.size();
    for (int i = 0; i < len; i++) {
      Model model = (Model) items.get(i);
      if (model instanceof VideoModel || model instanceof ItemListContainer) {
        models.add(model);
      } else if (i < modelIndex) {
        shift++;
      }
    }
    if (!reversedLoad) {
      modelIndex = modelIndex - shift;
    } else {
      modelIndex = models.size() - 1;
    }
    rebuildVideos(reversedLoad);
  }

  /**
   * Stops listening to the source and clears everything except the three indices, inVideoRun and
   * started.
   */
  public void release() {
    this.nextVideo = null;
    this.prevVideo = null;
    this.loading = false;
    this.hasMore = false;
    this.models.clear();
    this.videos.clear();
    this.listeners.clear();
    dataSource.unregisterDataLoadListener(this);
  }

  /**
   * With no videos, requests the current page again, page 0 by refresh and later pages by
   * loadMore; otherwise it only re-sends the current group and index to listeners.
   */
  public void reload() {
    if (ManagerUtils.isEmptyCollection(videos)) {
      if (pageIndex == 0) {
        dataSource.refresh(true);
      } else {
        dataSource.loadMore();
      }
      loading = true;
      updateHasMore();
    } else {
      notifyListChanged(videos, videoIndex);
    }
  }

  public List<VideoModel> getVideos() {
    return videos;
  }

  public VideoModel getCurrentVideo() {
    return videoIndex >= 0 && videoIndex < videos.size() ? videos.get(videoIndex) : null;
  }

  public int getVideoIndex() {
    return videoIndex;
  }

  public VideoModel getNextVideo() {
    return nextVideo;
  }

  public int getPage() {
    return pageIndex;
  }

  public VideoModel getPrevVideo() {
    return prevVideo;
  }

  public boolean hasMore() {
    return hasMore;
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean hasPrevious() {
    // True on any page after the first, whether or not earlier pages are cached.
    return modelIndex > 0 || pageIndex > 0;
  }

  /**
   * The indices are taken as given. An empty cached page is requested instead of applied, page 0
   * by refresh and a later page by loadMore, as reload does.
   */
  public void start(int page, int modelIndex, int videoIndex) {
    started = true;
    pageIndex = page;
    this.modelIndex = modelIndex;
    this.videoIndex = videoIndex;
    if (ManagerUtils.isEmptyCollection(dataSource.getPageItems(page))) {
      loading = true;
      if (page == 0) {
        dataSource.refresh(true);
      } else {
        dataSource.loadMore();
      }
    } else {
      applyItems(dataSource.getPageItems(page), false);
      updateHasMore();
    }
    dataSource.registerDataLoadListener(this);
  }

  /**
   * Stays true after release, which does not reset started.
   */
  public boolean isStarted() {
    return started;
  }

  /**
   * start under the names the callers that open a detail page use for it.
   */
  public void setPosition(int page, int modelIndex, int videoIndex) {
    start(page, modelIndex, videoIndex);
  }

  /**
   * Another name for start.
   */
  public void recordPosition(int page, int modelIndex, int videoIndex) {
    start(page, modelIndex, videoIndex);
  }

  public void initPage(int page, int modelIndex, int videoIndex) {
    start(page, modelIndex, videoIndex);
  }

  private boolean started;

  /**
   * At the last model the cursor moves to the next page; otherwise it steps to the next model of
   * this page.
   */
  public void moveToNextPage() {
    if (modelIndex >= models.size() - 1) {
      boolean failed = false;
      // pageIndex is raised before any load is requested, so onLoadingSuccess accepts the result
      // only when it belongs to this new page.
      int curPage = ++pageIndex;
      modelIndex = 0;
      videoIndex = 0;
      // This local list is the raw page and shadows the models field.
      List<Model> models = (List<Model>) dataSource.getPageItems(curPage);
      if (!ManagerUtils.isEmptyCollection(models)) {
        applyItems(models, false);
        if (ManagerUtils.isEmptyCollection(videos)) {
          notifyEnd();
        } else {
          if (!ManagerUtils.isEmptyCollection(videos)) {
            if (videoIndex < 0) {
              notifyEnd();
            } else {
              dataSource.setCurrentItem(videos.get(videoIndex));
              notifyListChanged(videos, videoIndex);

            }
          } else {
            notifyEnd();
          }
        }
      } else {
        failed = true;
      }
      // The next page is not cached: at the end of data listeners get onEnd; otherwise more is
      // requested and onLoadingSuccess applies it later.
      if (failed) {
        if (dataSource.isEndOfData()) {
          notifyEnd();
        } else {
          loading = true;
          if (pageIndex == 0) {
            dataSource.refresh(true);
          } else {
            dataSource.loadMore();
          }
          updateHasMore();
        }
      }
    } else {
      modelIndex++;
      videoIndex = 0;
      // rebuildVideos(false) puts videoIndex at this model's position in its run, or at 0 for a
      // container.
      rebuildVideos(false);
      // A container with no video items is skipped by recursing to the following model or page.
      if (videos.size() == 0) {
        moveToNextPage();
        return;
      }
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyListChanged(videos, videoIndex);
    }
  }

  @Override
  public void onLoadingStart(Op op) {
  }

  @Override
  public void onLoadingError(Exception e) {
    loading = false;
    notifyFailed();
  }

  @Override
  public void onLoadingSuccess(Op op, LoadResult res) {
    // Acts only while loading is set and only for REFRESH or ADD.
    if (!loading || (op != Op.REFRESH && op != Op.ADD)) {
      return;
    }
    loading = false;
    List<Model> items = (List<Model>) res.items;
    // modelIndex is compared with the unfiltered item count. An empty result, or one too short for
    // the cursor, ends the list.
    if (ManagerUtils.isEmptyCollection(items) || modelIndex >= items.size()) {
      notifyEnd();
      return;
    }
    // The result's page is read from its first Model; a result for another page leaves the cursor
    // untouched.
    int page = pageIndex;
    for (Object model : res.items) {
      if (model instanceof Model) {
        page = ((Model) model).getPageIndex();
        break;
      }
    }
    if (page != pageIndex) {
      return;
    }
    applyItems(res.items, false);
    // With an empty group, listeners get no onListChanged.
    if (!ManagerUtils.isEmptyCollection(videos)) {
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyListChanged(videos, videoIndex);
    }
    hasMore = !dataSource.isEndOfData();
  }

  @Override
  public void onCurrentChange(Object model) {
  }

  private void notifyListChanged(List<VideoModel> videos, int index) {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onListChanged(videos, index);
    }
  }

  public void next() {
    // Moving is refused only when no more pages are expected and no next video is known.
    if (!hasMore && nextVideo == null) {
      return;
    }
    // Inside the group the index just advances; past its end the cursor leaves this model.
    if (videoIndex < videos.size() - 1) {
      videoIndex++;
      if (inVideoRun) {
        modelIndex++;
      }
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyIndexChanged(videoIndex);
      updatePrevVideo();
      updateNextVideo();
    } else {
      moveToNextPage();
    }
  }

  public void previous() {
    // Refused on page 0 when no previous video is known; on later pages moveToPrevPage decides.
    if (prevVideo == null && pageIndex <= 0) {
      return;
    }
    if (videoIndex > 0) {
      videoIndex--;
      if (inVideoRun) {
        modelIndex--;
      }
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyIndexChanged(videoIndex);
      updatePrevVideo();
      updateNextVideo();
    } else {
      moveToPrevPage();
    }
  }

  /**
   * Rebuilds videos for models[modelIndex] and sets videoIndex. An empty models or a negative
   * modelIndex sends onFailed and leaves videos as it was. isPrePage puts videoIndex on the
   * group's last video, as when stepping backwards.
   */
  private void rebuildVideos(boolean isPrePage) {
    if (ManagerUtils.isEmptyCollection(models) || modelIndex < 0) {
      notifyFailed();
      return;
    }
    videos.clear();
    // Clamps an index past the end to the last model.
    modelIndex = Math.min(models.size() - 1, modelIndex);
    Object cur = models.get(modelIndex);
    if (cur instanceof VideoModel) {
      // collect the run of consecutive VideoModels around the current model
      int i = modelIndex;

      // Walks back from the current model, prepending, so afterwards the current model is the last
      // entry. Example: for models [C, V1, V2, V3] with modelIndex 2, this loop gives [V1, V2] and
      // videoIndex 1, and the forward loop then adds V3.
      for (; i >= 0; i--) {
        Object m = models.get(i);
        if (!(m instanceof VideoModel)) {
          break;
        } else {
          videos.add(0, (VideoModel) m);
        }
      }
      if (!isPrePage) {
        videoIndex = videos.size() - 1;
      }

      i = modelIndex + 1;
      int size = models.size();
      for (; i < size; i++) {
        Object m = models.get(i);
        if (m instanceof VideoModel) {
          videos.add((VideoModel) m);
        } else {
          break;
        }
      }
      if (isPrePage) {
        videoIndex = videos.size() - 1;
      }
      inVideoRun = true;
    } else {
      for (FeedModel.Item item : ((ItemListContainer) cur).getItemList()) {
        if (item.getData() instanceof VideoModel) {
          videos.add((VideoModel) item.getData());
        }
      }
      // Only a negative videoIndex is corrected; an index past the items is kept, and
      // getCurrentVideo then returns null.
      if (isPrePage) {
        videoIndex = videos.size() - 1;
      } else if (videoIndex < 0) {
        videoIndex = 0;
      }
      inVideoRun = false;
    }
    // Neighbours are recomputed and sent to listeners after every rebuild.
    updatePrevVideo();
    updateNextVideo();
  }

  /**
   * Looks for the following video in this order: the next one in the group, the first video among
   * later models, then the first in the cached next page. If none is found and nothing is loading,
   * more is requested. An out-of-range videoIndex notifies null.
   */
  private void updateNextVideo() {
    nextVideo = null;
    if (videoIndex >= 0 && videoIndex < videos.size()) {
      if (videoIndex < videos.size() - 1) {
        nextVideo = videos.get(videoIndex + 1);
        notifyNextVideo(nextVideo);
        return;
      }

      if (modelIndex < models.size() - 1) {
        // A later container with no video items is passed over and the scan goes on.
        for (int i = modelIndex + 1, size = models.size(); i < size; i++) {
          Object m = models.get(i);
          if (m instanceof VideoModel) {
            nextVideo = (VideoModel) m;
            notifyNextVideo(nextVideo);
            return;
          } else if (m instanceof ItemListContainer) {
            for (FeedModel.Item item : ((ItemListContainer) m).getItemList()) {
              if (item.getData() instanceof VideoModel) {
                nextVideo = (VideoModel) item.getData();
                notifyNextVideo(nextVideo);
                return;
              }
            }
          }
        }
      }

      // Only the following page's cached items are checked; a null result skips this scan.
      List nextPageItems = dataSource.getPageItems(pageIndex + 1);
      if (nextPageItems != null) {
        for (Object model : nextPageItems) {
          if (model instanceof VideoModel) {
            nextVideo = (VideoModel) model;
            notifyNextVideo(nextVideo);
            return;
          } else if (model instanceof ItemListContainer) {
            for (FeedModel.Item item : ((ItemListContainer) model).getItemList()) {
              if (item.getData() instanceof VideoModel) {
                nextVideo = (VideoModel) item.getData();
                notifyNextVideo(nextVideo);
                return;
              }
            }
          }
        }
      }
      // Nothing found: listeners are not notified on this path, and loadMore is asked for only
      // when no load is pending.
      if (!loading) {
        dataSource.loadMore();
      }
    } else {
      notifyNextVideo(nextVideo);
    }
  }

  private void updateHasMore() {
    // A cached next page means more; otherwise it depends on whether the source reports the end.
    if (dataSource.getPage(pageIndex + 1) == null) {
      hasMore = !dataSource.isEndOfData();
    } else {
      hasMore = true;
    }
  }

  /**
   * Previous neighbour: the earlier video in the group, or else the nearest earlier model's video,
   * taking a container's last video item by scanning from the end. Earlier pages are not searched.
   * An out-of-range videoIndex notifies null.
   */
  private void updatePrevVideo() {
    prevVideo = null;
    if (videoIndex >= 0 && videoIndex < this.videos.size()) {
      if (videoIndex > 0) {
        prevVideo = this.videos.get(videoIndex - 1);
        notifyPrevVideo(prevVideo);
        return;
      }

      int i = modelIndex;
      if (i > 0) {
        i--;
        for (; i >= 0; i--) {
          Object model = models.get(i);
          if (model instanceof VideoModel) {
            prevVideo = (VideoModel) model;
            notifyPrevVideo(prevVideo);
            return;
          } else if (model instanceof ItemListContainer) {
            ArrayList<FeedModel.Item> itemList = ((ItemListContainer) model).getItemList();
            if (itemList != null && itemList.size() > 0) {
              for (int j = itemList.size() - 1; j >= 0; j--) {
                FeedModel.Item item = itemList.get(j);
                if (item.getData() instanceof VideoModel) {
                  prevVideo = (VideoModel) item.getData();
                  notifyPrevVideo(prevVideo);
                  return;
                }
              }
            }
          }
        }
      }
    } else {
      notifyPrevVideo(prevVideo);
    }

  }

  /**
   * Callbacks that the notify methods send to every registered listener.
   */
  public interface Listener {

    /**
     * Receives each next-video update from updateNextVideo, possibly null.
     */
    void onVideoSelected(VideoModel videoModel);

    void onFailed();

    /**
     * Sent when the group is rebuilt or re-sent, with the index to show.
     */
    void onListChanged(List<VideoModel> videos, int videoIndex);

    /**
     * Sent when the index moves within the same group.
     */
    void onIndexChanged(int videoIndex);

    /**
     * Receives each previous-video update from updatePrevVideo, possibly null.
     */
    void onVideoChanged(VideoModel videoModel);

    void onEnd();
  }

  private void notifyFailed() {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onFailed();
    }
  }

  private void notifyIndexChanged(int index) {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onIndexChanged(index);
    }
  }

  private void notifyNextVideo(VideoModel nextVideo) {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onVideoSelected(nextVideo);
    }
  }

  private void notifyEnd() {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onEnd();
    }
  }

  private void notifyPrevVideo(VideoModel videoModel) {
    if (ManagerUtils.isEmptyCollection(listeners)) {
      return;
    }
    for (Listener listener : listeners) {
      listener.onVideoChanged(videoModel);
    }
  }

  /**
   * Refused at the first model of page 0. At the first model of a later page, the cursor moves to
   * the last model and last video of the previous cached page; otherwise it steps to the previous
   * model of this page.
   */
  public void moveToPrevPage() {
    if (pageIndex <= 0 && modelIndex <= 0) {
      notifyFailed();
      return;
    }
    if (modelIndex == 0) {
      boolean isFailed = false;
      int prevPage = --pageIndex;
      modelIndex = 0;
      videoIndex = 0;
      // Unlike moveToNextPage, an uncached previous page is not requested; pageIndex is restored
      // and onFailed is sent.
      final List<Model> models = (List<Model>)dataSource.getPageItems(prevPage);

      if (!ManagerUtils.isEmptyCollection(models)) {
        applyItems(models, true);
        // this.models is the filtered list, so a page with no playable models fails.
        if (ManagerUtils.isEmptyCollection(this.models)) {
          modelIndex = 0;
          videoIndex = 0;
          isFailed = true;
        } else {
          if (ManagerUtils.isEmptyCollection(videos) || videoIndex < 0) {
            notifyEnd();
          } else {
            dataSource.setCurrentItem(videos.get(videoIndex));
            notifyListChanged(videos, videoIndex);
            // A page follows, since the cursor came from it.
            hasMore = true;
          }
        }
      } else {
        pageIndex = prevPage + 1;
        isFailed = true;
      }
      if (isFailed) {
        notifyFailed();
      }
    } else {
      modelIndex--;
      videoIndex = 0;
      rebuildVideos(true);
      // An empty container is skipped by recursing to the model or page before it.
      if (videos.size() == 0) {
        moveToPrevPage();
        return;
      }
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyListChanged(videos, videoIndex);
    }
  }

  public void removeListener(Listener listener) {
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  /**
   * addListener and removeListener under their other names.
   */
  public void register(Listener listener) {
    addListener(listener);
  }

  public void unregister(Listener listener) {
    removeListener(listener);
  }

  /**
   * In a run each video is its own model, so modelIndex moves by the same delta. Example: going
   * from videoIndex 3 to 1 gives delta 2, and modelIndex drops by 2. An out-of-range index is
   * stored, but nothing is set or notified.
   */
  public void setVideoIndex(int index) {
    int delta = videoIndex - index;
    videoIndex = index;
    if (inVideoRun) {
      modelIndex -= delta;
    }
    if (videoIndex >= 0 && videoIndex < videos.size()) {
      dataSource.setCurrentItem(videos.get(videoIndex));
      notifyIndexChanged(index);
      updatePrevVideo();
      updateNextVideo();
    }
  }
}
