package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * The featured PGC authors' list, which needs no url from its caller.
 */
public class HotDataList extends CommonVideoDataList {

  public HotDataList() {
    super(ApiConfig.TAB_BASE_URL + "/tabs/pgcs");
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.PGC_FEATURE;
  }
}
