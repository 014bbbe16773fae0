package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

/**
 * Videos of one category, loaded from the category url.
 */
public class CategoryVideoListDataList extends CommonVideoDataList {

  public CategoryVideoListDataList(String url) {
    super(url);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.CATEGORY;
  }
}
