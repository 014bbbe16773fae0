/*
 * A CommonVideoDataList whose list type, like its url, is chosen by the caller at construction.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

public class TypedVideoList extends CommonVideoDataList {

  /**
   * Returned as is by getVideoListType.
   */
  private final VideoListType videoListType;

  public TypedVideoList(VideoListType videoListType, String url) {
    super(url);
    this.videoListType = videoListType;
  }

  @Override protected VideoListType getVideoListType() {
    return videoListType;
  }
}
