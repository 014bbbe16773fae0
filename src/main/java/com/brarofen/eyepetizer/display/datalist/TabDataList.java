package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

/**
 * A tab's list, loaded from the url it was first created with.
 */
public class TabDataList extends CommonVideoDataList {

  public TabDataList(String url) {
    super(url);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.TAB;
  }
}
