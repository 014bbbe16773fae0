package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

/**
 * A list whose url the registry sets again on every lookup, so lookups with the same normalized key share one list but fetch the latest caller's query.
 */
public class ConfigDataList extends CommonVideoDataList {

  public ConfigDataList(String url) {
    super(url);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.CALENDAR_LIST;
  }
}
