/*
 * A CommonVideoDataList over a caller-given url that parses responses as LightTopicModel and
 * reports the LIGHT_TOPIC list type.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.LightTopicModel;

public class LightTopicList extends CommonVideoDataList {

  public LightTopicList(String url) {
    super(url, LightTopicModel.class);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.LIGHT_TOPIC;
  }
}
