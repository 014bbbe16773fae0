package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A video ad that plays in the list. Plays are counted per ad id across restarts, so an ad stops
 * after its displayCount plays; a linked ad (one that continues the opening ad) also counts the
 * loops it played while linked.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AutoPlayVideoAdModel extends Model implements Serializable {

  private static final long serialVersionUID = -3154006395211604427L;

  @Expose
  private VideoAdDetail detail;
  /**
   * Local state: loops played while linked, where to resume, and the sound switch (cards start
   * muted).
   */
  private int linkAgeCycleCount;
  private int playStartPosition;
  private boolean mute = true;

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_VIDEO_AD;
  }

  @Override
  public CharSequence getTitle() {
    return detail == null ? null : detail.getTitle();
  }

  @Override
  public long getModelId() {
    return detail == null ? 0 : detail.getId();
  }

  @Override
  public String getCoverImageUrl() {
    return detail == null ? null : detail.getImageUrl();
  }

  @Override
  public String getActionUrl() {
    return detail == null ? null : detail.getActionUrl();
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    return detail == null ? null : detail.getAdTrack();
  }

  /**
   * Opens the ad's link; null when it has none.
   */
  @Override
  public Action getAction() {
    final String actionUrl = getActionUrl();
    if (TextUtils.isEmpty(actionUrl)) {
      return null;
    }
    return new Action() {
      @Override
      public void run(View view) {
        DeepLinkHandler.openLink(view.getContext(), actionUrl);
      }
    };
  }

  public int getCycleCount() {
    return linkAgeCycleCount;
  }

  public int getPlayCount() {
    return detail == null ? 0 : detail.getPlayCount();
  }

  public void setPlayCount(int playCount) {
    if (detail != null) {
      detail.setPlayCount(playCount);
    }
  }

  public boolean isPlayFinished() {
    return detail != null && detail.isPlayFinished();
  }

  /**
   * A linked ad is done once it looped as often as it may be played.
   */
  public boolean isCyclePlayFinished() {
    return detail != null && detail.getDisplayCount() > 0
        && linkAgeCycleCount >= detail.getDisplayCount();
  }

  public void toggleMute() {
    mute = !mute;
  }

  /**
   * The ad itself: media, texts, link and tracking. ifLinkage marks an ad that continues the
   * opening ad with id linkageAdId. loadingMode 1 allows streaming it on a mobile network.
   * displayCount caps how often it is played; 0 or less means no cap.
   */
  @Data
  public static class VideoAdDetail implements Serializable {

    private static final long serialVersionUID = 6180227218939575063L;

    @Expose
    private int id;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String icon;
    @Expose
    private String imageUrl;
    @Expose
    private String url;
    @Expose
    private String actionUrl;
    @Expose
    private VideoModel.VideoType videoType;
    @Expose
    private int loadingMode;
    @Expose
    private boolean ifLinkage;
    @Expose
    private int linkageAdId;
    @Expose
    private int displayCount;
    @Expose
    private List<AdTrackModel> adTrack;

    /**
     * The downloaded copy of the video when it is there and readable, "" otherwise.
     */
    public String getOfflinePath() {
      String path = AdCacheHelper.getAdVideoPathById(String.valueOf(id));
      return AdCacheHelper.isFileReadable(path) ? path : "";
    }

    /**
     * How often this ad was played, kept per ad id across restarts.
     */
    public int getPlayCount() {
      return AppPrefs.getInt("auto_play_video_ad_play_count_" + id, 0);
    }

    public void setPlayCount(int playCount) {
      AppPrefs.putInt("auto_play_video_ad_play_count_" + id, playCount);
    }

    public boolean isPlayFinished() {
      return displayCount > 0 && getPlayCount() >= displayCount;
    }
  }
}
