package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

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

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.CHAT_MESSAGE;
  }
}
