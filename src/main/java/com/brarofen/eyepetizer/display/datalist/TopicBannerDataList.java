package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Polled message list: the caller sets the url of the next poll and loads; every poll fetches that
 * url and appends what it returns, instead of following next-page urls.
 */
public class TopicBannerDataList extends CommonVideoDataList {

  public TopicBannerDataList(String url) {
    super(url);
  }

  public void setUrl(String url) {
    dataRequest.setUrl(url);
  }

  @Override
  public void doLoadMore() {
    clearCache = false;
    notifyLoadingStart(DataLoadListener.Op.ADD);
    doFetch(dataRequest.getUrl());
  }

  /**
   * A chat has no end marker: ChatFragment reads the last listed item as the newest message.
   */
  @Override
  protected Model getEndOfListModel() {
    return null;
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.CHAT_MESSAGE;
  }
}
