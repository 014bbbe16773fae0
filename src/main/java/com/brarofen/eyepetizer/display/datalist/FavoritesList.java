/*
 * Favorites list on a collection endpoint under ApiConfig.BASE_URL. It reports the FAVORITES type
 * and returns false from showErrorWhenListEmpty.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.util.ApiConfig;

public class FavoritesList extends CommonVideoDataList {
  /**
   * Read at construction, so changing it affects only lists created afterwards.
   */
  public static String url = ApiConfig.BASE_URL + "/collection/list";

  public FavoritesList() {
    super(url);
  }

  @Override
  public VideoListType getVideoListType() {
    return VideoListType.FAVORITES;
  }

  @Override
  protected boolean showErrorWhenListEmpty() {
    return false;
  }

}
