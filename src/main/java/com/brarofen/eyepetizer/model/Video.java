package com.brarofen.eyepetizer.model;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.VideoPosterBean;
import com.orm.SugarRecord;

/**
 * A video stored in the local database (liked, favorite and cached lists). Each list has its own
 * row, told apart by functionType. Nested objects (play info, author, poster) are kept as JSON
 * text, because a row holds plain values only.
 */
public class Video extends SugarRecord {

  /**
   * The video's id on the server (column API_ID); the row id is SugarRecord's own.
   */
  private int apiId;
  private long date;
  private String title;
  private String category;
  private String description;
  private String coverForFeed;
  private String coverForDetail;
  private String coverForSharing;
  private String coverBlurred;
  private int duration;
  private String playUrl;
  private String playInfoJSON;
  private String authorJSON;
  private String posterJSON;
  private String rawWebUrl;
  private String webUrl;
  private VideoListType functionType;

  /**
   * Used by SugarRecord when it reads rows.
   */
  public Video() {
  }

  /**
   * Copies what the lists need from the model; functionType is left for the caller to set.
   */
  public Video(VideoModel videoModel) {
    apiId = videoModel.getId();
    date = videoModel.getDate();
    title = videoModel.getTitle() == null ? null : videoModel.getTitle().toString();
    category = videoModel.getCategory();
    description = videoModel.getDescription();
    if (videoModel.getCover() != null) {
      coverForFeed = videoModel.getCover().getFeed();
      coverForDetail = videoModel.getCover().getDetail();
      coverForSharing = videoModel.getCover().getSharing();
      coverBlurred = videoModel.getCover().getBlurred();
    }
    duration = videoModel.getDuration();
    playUrl = videoModel.getPlayUrl();
    if (videoModel.getPlayInfo() != null) {
      playInfoJSON = ManagerUtils.toJsonString(videoModel.getPlayInfo());
    }
    if (videoModel.getAuthor() != null) {
      authorJSON = ManagerUtils.toJsonString(videoModel.getAuthor());
    }
    if (videoModel.getVideoPosterBean() != null) {
      posterJSON = ManagerUtils.toJsonString(videoModel.getVideoPosterBean());
    }
    if (videoModel.getWebUrl() != null) {
      rawWebUrl = videoModel.getWebUrl().getRaw();
      webUrl = videoModel.getWebUrl().getForWeibo();
    }
  }

  public VideoModel convertToVideoModel() {
    return new VideoModel(this);
  }

  public int getItemId() {
    return apiId;
  }

  public long getDate() {
    return date;
  }

  public String getTitle() {
    return title;
  }

  public String getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }

  public String getCoverForFeed() {
    return coverForFeed;
  }

  public String getCoverForDetail() {
    return coverForDetail;
  }

  public String getCoverForSharing() {
    return coverForSharing;
  }

  public String getCoverBlurred() {
    return coverBlurred;
  }

  public int getDuration() {
    return duration;
  }

  public String getPlayUrl() {
    return playUrl;
  }

  public String getPlayInfoJSON() {
    return playInfoJSON;
  }

  public String getAuthorJSON() {
    return authorJSON;
  }

  /**
   * Null when no poster was stored.
   */
  public VideoPosterBean getPoster() {
    return posterJSON == null ? null
        : ManagerUtils.fromJsonClass(posterJSON, VideoPosterBean.class);
  }

  public String getRawWebUrl() {
    return rawWebUrl;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public VideoListType getFunctionType() {
    return functionType;
  }

  public void setFunctionType(VideoListType functionType) {
    this.functionType = functionType;
  }
}
