/*
 * A common video list built from the given URL and reported under the RANK list type.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

public class RankDataList extends CommonVideoDataList {

  public RankDataList(String url) {
    super(url);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.RANK;
  }
}
