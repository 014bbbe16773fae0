/*
 * Holds one page of category videos as a video list, a count and the URL of the next page, and
 * serves that URL through PagedModel. Equality and hashing cover all three fields, and the copy
 * constructor gives the copy its own list.
 */
package com.brarofen.eyepetizer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import core.PagedModel;

public class CategoryVideo implements PagedModel, Serializable {

  @Expose
  private List<Video> videoList;
  @Expose
  private int count;
  @Expose
  private String nextPageUrl;

  public boolean canEqual(Object other) {
    return other instanceof CategoryVideo;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CategoryVideo)) {
      return false;
    }
    CategoryVideo that = (CategoryVideo) other;
    if (!that.canEqual(this)) {
      return false;
    }
    List<Video> thisList = getVideoList();
    List<Video> thatList = that.getVideoList();
    if (thisList == null ? thatList != null : !thisList.equals(thatList)) {
      return false;
    }
    if (getCount() != that.getCount()) {
      return false;
    }
    String thisUrl = getNextPageUrl();
    String thatUrl = that.getNextPageUrl();
    if (thisUrl == null ? thatUrl != null : !thisUrl.equals(thatUrl)) {
      return false;
    }
    return true;
  }

  /**
   * With a null list, count 3 and a null URL: (0 + 59) * 59 + 3 = 3484, then 3484 * 59 + 0 =
   * 205556.
   */
  @Override
  public int hashCode() {
    List<Video> thisList = getVideoList();
    int result = ((thisList == null ? 0 : thisList.hashCode()) + 59) * 59 + getCount();
    String thisUrl = getNextPageUrl();
    return result * 59 + (thisUrl == null ? 0 : thisUrl.hashCode());
  }

  @Override
  public String toString() {
    return "CategoryVideo(videoList=" + getVideoList() + ", count=" + getCount() + ", nextPageUrl="
        + getNextPageUrl() + ")";
  }

  public List<Video> getVideoList() {
    return videoList;
  }

  public void setVideoList(List<Video> videoList) {
    this.videoList = videoList;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setNextPageUrl(String nextPageUrl) {
    this.nextPageUrl = nextPageUrl;
  }

  /**
   * Copies the list into a new ArrayList, so adding or removing items in the copy leaves the
   * original list alone, but the Video objects inside are shared. A null list in other throws
   * NullPointerException.
   */
  public CategoryVideo(CategoryVideo other){
    videoList = new ArrayList<>(other.getVideoList());
    count = other.count;
    nextPageUrl = other.nextPageUrl;
  }

  /**
   * The params are ignored, and the stored URL is returned as is, null included. No-argument calls
   * such as those in equals, hashCode and toString resolve to this varargs method because no plain
   * getter exists.
   */
  @Override
  public String getNextPageUrl(String... params) {
    return nextPageUrl;
  }

}
