/*
 * Friend-contact list over a caller-given url. After super runs, its request source is replaced
 * with a PlainRequestSource for the same url that parses into CommonVideoListModel.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.request.PlainRequestSource;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;

public class FriendContactList extends CommonVideoDataList {

  public FriendContactList(String url) {
    super(url);
    dataRequest = new PlainRequestSource<>(url, CommonVideoListModel.class);
  }

  @Override protected VideoListType getVideoListType() {
    return VideoListType.FRIEND_CONTACT;
  }

}
