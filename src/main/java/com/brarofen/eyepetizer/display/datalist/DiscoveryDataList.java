package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * The discovery tab as the registry's keyless discovery slot serves it.
 */
public class DiscoveryDataList extends CommonVideoDataList {

  public DiscoveryDataList() {
    super(ApiConfig.TAB_BASE_URL + "/tabs/discovery");
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.DISCOVERY_TAB;
  }
}
