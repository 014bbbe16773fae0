/*
 * Discovery-tab list on a fixed endpoint under ApiConfig.TAB_BASE_URL. It reports the DISCOVERY
 * list type and supplies a new EndOfListModel as its end-of-list model.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.EndOfListModel;
import com.brarofen.eyepetizer.util.ApiConfig;

public class DiscoveryList extends CommonVideoDataList {
  private static final String url = ApiConfig.TAB_BASE_URL + "/tabs/discovery";

  public DiscoveryList() {
    super(url);
  }

  @Override
  protected Model getEndOfListModel() {
    return new EndOfListModel();
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.DISCOVERY;
  }
}
