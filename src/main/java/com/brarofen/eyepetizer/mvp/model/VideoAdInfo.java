package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * A configured video ad: an opening ad played at start-up, or a feed ad placed into the first
 * page of a list at position. It is valid between startTime and endTime (ms). The opening ad may
 * show a picture for showImageTime seconds, be skippable after timeBeforeSkip seconds and show
 * its action button.
 */
public class VideoAdInfo extends AutoPlayVideoAdModel.VideoAdDetail {

  private static final long serialVersionUID = -2624870924780813352L;

  public enum VideoAdType {
    OPENING, FEED
  }

  @Expose
  private VideoAdType videoAdType;
  @Expose
  private long startTime;
  @Expose
  private long endTime;
  @Expose
  private int position;
  @Expose
  private boolean showActionButton;
  @Expose
  private boolean showImage;
  @Expose
  private int showImageTime;
  @Expose
  private boolean canSkip;
  @Expose
  private int timeBeforeSkip;
  @Expose
  private int displayTimeDuration;
  @Expose
  private boolean openSound;
  @Expose
  public boolean showAdTag;

  public VideoAdType getVideoAdType() {
    return videoAdType;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public int getPosition() {
    return position;
  }

  public boolean isShowActionButton() {
    return showActionButton;
  }

  public boolean isShowImage() {
    return showImage;
  }

  public int getShowImageTime() {
    return showImageTime;
  }

  public boolean isCanSkip() {
    return canSkip;
  }

  public int getTimeBeforeSkip() {
    return timeBeforeSkip;
  }

  public int getDisplayTimeDuration() {
    return displayTimeDuration;
  }

  public boolean isOpenSound() {
    return openSound;
  }

  /**
   * True when the ad has a video and the current time is inside its window, ends included.
   */
  public boolean isTimeValid() {
    long now = System.currentTimeMillis();
    return !TextUtils.isEmpty(getUrl()) && now >= startTime && now <= endTime;
  }
}
