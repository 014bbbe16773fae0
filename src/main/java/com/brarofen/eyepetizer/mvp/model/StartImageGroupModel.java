/*
 * Serializable data holder for a group of start images. The group carries its own version, id,
 * display count, start and end times, and a list of StartImageItem entries. Each item carries
 * image URLs, display and skip flags, ad tracking records, clicker info and per-platform action
 * URLs. Both classes only store and return values through plain getters and setters, with no
 * validation or derived state, so any checks on times or counts belong to the code that reads
 * them.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it and makes previously serialized groups unreadable.
 */
public class StartImageGroupModel implements Serializable {

  private String version;

  private int id;

  private int displayCount;

  private long startTime;

  private long endTime;

  /**
   * The getter and setter pass this reference through unchanged, so edits to the caller's list
   * after setList show up here; it stays null until set.
   */
  private List<StartImageItem> list;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getDisplayCount() {
    return displayCount;
  }

  public void setDisplayCount(int displayCount) {
    this.displayCount = displayCount;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public List<StartImageItem> getList() {
    return list;
  }

  public void setList(List<StartImageItem> list) {
    this.list = list;
  }

  /**
   * Being static, an item serializes without pulling in an enclosing group. Its id, displayCount
   * and time fields are separate from the group's, and nothing here keeps them consistent.
   */
  public static class StartImageItem implements Serializable {

    private String imageUrl;

    private String blurredImageUrl;

    private String newImageUrl;

    private int displayCount;

    private long startTime;

    private long endTime;

    private int id;

    private boolean showBottomBar;

    private boolean moreImage;

    /**
     * Held as a single String, not a list.
     */
    private String adaptiveUrls;

    private int displayTimeDuration;

    private String status;

    /**
     * For Java serialization to succeed, this list and each AdTrackModel in it must be
     * serializable when non-null, as must a non-null clickerInfo. Otherwise writing the item
     * throws NotSerializableException.
     */
    private List<AdTrackModel> adTrack;

    private String title;

    private boolean canSkip;

    private boolean countdown;

    private String actionUrlAndroid;

    private String actionUrlIos;

    /**
     * These boolean accessors use the is prefix, so under JavaBeans naming the properties are
     * countdown and canSkip.
     */
    public boolean isCountdown() {
      return countdown;
    }

    public void setCountdown(boolean countdown) {
      this.countdown = countdown;
    }

    public boolean isCanSkip() {
      return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
      this.canSkip = canSkip;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getBlurredImageUrl() {
      return blurredImageUrl;
    }

    public void setBlurredImageUrl(String blurredImageUrl) {
      this.blurredImageUrl = blurredImageUrl;
    }

    public String getNewImageUrl() {
      return newImageUrl;
    }

    public void setNewImageUrl(String newImageUrl) {
      this.newImageUrl = newImageUrl;
    }

    public int getDisplayCount() {
      return displayCount;
    }

    public void setDisplayCount(int displayCount) {
      this.displayCount = displayCount;
    }

    public long getStartTime() {
      return startTime;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public boolean isShowBottomBar() {
      return showBottomBar;
    }

    public void setShowBottomBar(boolean showBottomBar) {
      this.showBottomBar = showBottomBar;
    }

    public boolean isMoreImage() {
      return moreImage;
    }

    public void setMoreImage(boolean moreImage) {
      this.moreImage = moreImage;
    }

    public String getAdaptiveUrls() {
      return adaptiveUrls;
    }

    public void setAdaptiveUrls(String adaptiveUrls) {
      this.adaptiveUrls = adaptiveUrls;
    }

    public int getDisplayTimeDuration() {
      return displayTimeDuration;
    }

    public void setDisplayTimeDuration(int displayTimeDuration) {
      this.displayTimeDuration = displayTimeDuration;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public List<AdTrackModel> getAdTrack() {
      return adTrack;
    }

    public void setAdTrack(
        List<AdTrackModel> adTrack) {
      this.adTrack = adTrack;
    }

    private ConfigsBean.ClickerInfo clickerInfo;

    public ConfigsBean.ClickerInfo getClickerInfo() {
      return clickerInfo;
    }

    public void setClickerInfo(ConfigsBean.ClickerInfo clickerInfo) {
      this.clickerInfo = clickerInfo;
    }

    /**
     * Android and iOS action URLs are stored separately, and nothing here chooses between them.
     */
    public String getActionUrlAndroid() {
      return actionUrlAndroid;
    }

    public void setActionUrlAndroid(String actionUrlAndroid) {
      this.actionUrlAndroid = actionUrlAndroid;
    }

    public String getActionUrlIos() {
      return actionUrlIos;
    }

    public void setActionUrlIos(String actionUrlIos) {
      this.actionUrlIos = actionUrlIos;
    }

    private int buttonPosition;

    public int getButtonPosition() {
      return buttonPosition;
    }

    public void setButtonPosition(int buttonPosition) {
      this.buttonPosition = buttonPosition;
    }
  }
}
