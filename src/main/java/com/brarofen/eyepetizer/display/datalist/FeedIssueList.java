/*
 * A CommonVideoDataList over a caller-given url that reports the FEED_ISSUE list type.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;

public class FeedIssueList extends CommonVideoDataList {

  public FeedIssueList(String url) {
    super(url);
  }

  @Override protected VideoListType getVideoListType() {
    return VideoListType.FEED_ISSUE;
  }

}
