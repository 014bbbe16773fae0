/*
 * Holds one page of the daily feed: a list of Daily groups, each with a date, a total and its
 * videos, plus the next-page URL and the next publish time, with paging served through PagedModel.
 * Equality and hashing at both levels cover every field, so two feeds match only when their days
 * match item by item. The copy constructor copies down to each day's video list and leaves the
 * Video objects shared.
 */
package com.brarofen.eyepetizer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import core.PagedModel;

public class VideoFeed implements PagedModel, Serializable {

  @Expose
  private List<Daily> dailyList;
  @Expose
  private String nextPageUrl;
  @Expose
  private long nextPublishTime;

  public boolean canEqual(Object other) {
    return other instanceof VideoFeed;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof VideoFeed)) {
      return false;
    }
    VideoFeed that = (VideoFeed) other;
    if (!that.canEqual(this)) {
      return false;
    }
    List<Daily> thisList = getDailyList();
    List<Daily> thatList = that.getDailyList();
    if (thisList == null ? thatList != null : !thisList.equals(thatList)) {
      return false;
    }
    String thisUrl = getNextPageUrl();
    String thatUrl = that.getNextPageUrl();
    if (thisUrl == null ? thatUrl != null : !thisUrl.equals(thatUrl)) {
      return false;
    }
    return getNextPublishTime() == that.getNextPublishTime();
  }

  /**
   * A long is folded to an int by XOR-ing its upper 32 bits into its lower 32 bits. For a
   * nextPublishTime of 0x100000002 that gives 1 ^ 2 = 3.
   */
  @Override
  public int hashCode() {
    List<Daily> thisList = getDailyList();
    int result = (thisList == null ? 0 : thisList.hashCode()) + 59;
    String thisUrl = getNextPageUrl();
    result = result * 59 + (thisUrl == null ? 0 : thisUrl.hashCode());
    long publishTime = getNextPublishTime();
    return result * 59 + (int) (publishTime >>> 32 ^ publishTime);
  }

  @Override
  public String toString() {
    return "VideoFeed(dailyList=" + getDailyList() + ", nextPageUrl=" + getNextPageUrl()
        + ", nextPublishTime=" + getNextPublishTime() + ")";
  }

  public List<Daily> getDailyList() {
    return dailyList;
  }

  public void setDailyList(List<Daily> dailyList) {
    this.dailyList = dailyList;
  }

  public void setNextPageUrl(String nextPageUrl) {
    this.nextPageUrl = nextPageUrl;
  }

  public long getNextPublishTime() {
    return nextPublishTime;
  }

  public void setNextPublishTime(long nextPublishTime) {
    this.nextPublishTime = nextPublishTime;
  }

  /**
   * Each Daily is rebuilt with new Daily(daily), which also binds the copy to this new feed as its
   * enclosing instance. A null dailyList in other throws NullPointerException at the loop.
   */
  public VideoFeed(VideoFeed other) {
    nextPageUrl = other.nextPageUrl;
    nextPublishTime = other.nextPublishTime;
    dailyList = new ArrayList<>();
    for (Daily daily : other.getDailyList()) {
      dailyList.add(new Daily(daily));
    }
  }

  /**
   * Ignores params and returns the stored URL. The no-argument calls elsewhere in this class
   * resolve to this varargs method.
   */
  @Override
  public String getNextPageUrl(String... params) {
    return nextPageUrl;
  }

  /**
   * A non-static inner class, so every Daily carries a reference to the VideoFeed that created it,
   * and serializing a Daily also serializes that feed.
   */
  public class Daily implements Serializable {
    @Expose
    private long date;
    @Expose
    private long total;
    @Expose
    private List<Video> videoList;

    public boolean canEqual(Object other) {
      return other instanceof Daily;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof Daily)) {
        return false;
      }
      Daily that = (Daily) other;
      if (!that.canEqual(this)) {
        return false;
      }
      if (getDate() != that.getDate()) {
        return false;
      }
      if (getTotal() != that.getTotal()) {
        return false;
      }
      List<Video> thisList = getVideoList();
      List<Video> thatList = that.getVideoList();
      if (thisList == null ? thatList != null : !thisList.equals(thatList)) {
        return false;
      }
      return true;
    }

    /**
     * With date 0, total 0 and a null list: (0 + 59) * 59 + 0 = 3481, then 3481 * 59 + 0 = 205379.
     */
    @Override
    public int hashCode() {
      long thisDate = getDate();
      long thisTotal = getTotal();
      List<Video> thisList = getVideoList();
      return (((int) (thisDate >>> 32 ^ thisDate) + 59) * 59 + (int) (thisTotal >>> 32 ^ thisTotal)) * 59
          + (thisList == null ? 0 : thisList.hashCode());
    }

    @Override
    public String toString() {
      return "VideoFeed.Daily(date=" + getDate() + ", total=" + getTotal() + ", videoList=" + getVideoList() + ")";
    }

    public long getDate() {
      return date;
    }

    public void setDate(long date) {
      this.date = date;
    }

    public long getTotal() {
      return total;
    }

    public void setTotal(long total) {
      this.total = total;
    }

    public List<Video> getVideoList() {
      return videoList;
    }

    public void setVideoList(List<Video> videoList) {
      this.videoList = videoList;
    }

    /**
     * The video list goes into a new ArrayList while its Video objects stay shared. A null list in
     * daily throws NullPointerException.
     */
    public Daily(Daily daily) {
      date = daily.date;
      total = daily.total;
      videoList = new ArrayList<>(daily.getVideoList());
    }
  }
}
