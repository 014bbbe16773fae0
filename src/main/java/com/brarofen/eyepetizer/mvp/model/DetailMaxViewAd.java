package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizercard.model.Metro;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An ad for one video's detail page: a full-width video ad (maxview) played before the video and
 * a web layer (floatLayer) opened over the page.
 */
@Data
public class DetailMaxViewAd implements Serializable {

  private static final long serialVersionUID = -8921657006733420136L;

  @Expose
  private String resourceId;
  @Expose
  private String resourceType;
  @Expose
  private Body maxview;
  @Expose
  private FloatLayer floatLayer;
  /**
   * Whether the web layer has a close button.
   */
  @Expose
  private boolean canClose;
  @Expose
  private List<AdTrackModel> trackingData;

  /**
   * The video ad: duration in seconds, video and link, and a cover whose size gives the player's
   * shape. defaultSound starts it with sound.
   */
  public static class Body implements Serializable {

    private static final long serialVersionUID = 1843025709160385011L;

    @Expose
    private long duration;
    @Expose
    private String playUrl;
    @Expose
    private String link;
    @Expose
    private Metro.ImgInfo cover;
    @Expose
    public boolean canSkip;
    @Expose
    public boolean showAdTag;
    @Expose
    public boolean showCountdown;
    @Expose
    public boolean defaultSound;

    public long getDuration() {
      return duration;
    }

    public String getPlayUrl() {
      return playUrl;
    }

    public String getLink() {
      return link;
    }

    public Metro.ImgInfo getCover() {
      return cover;
    }
  }

  @Data
  public static class FloatLayer implements Serializable {

    private static final long serialVersionUID = 3344061521916394580L;

    @Expose
    private String link;
    @Expose
    private String title;
  }
}
