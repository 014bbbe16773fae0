package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Ads served by a third-party ad network.
 */
public class ThirdPartAdModel implements Serializable {

  private static final long serialVersionUID = 1071493398659286751L;

  /**
   * One ad shown as a banner card. Tapping it opens deeplinkUrl when an installed app handles it,
   * otherwise landingUrl; actionType "2" is an app download (downloadType "1" downloads the
   * package directly). Each *Urls list is requested at that step for the ad network's tracking.
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class DataBean extends Model implements Serializable {

    private static final long serialVersionUID = -1617218413590717425L;

    @Expose
    private String title;
    @Expose
    private String imageUrl;
    @Expose
    private String landingUrl;
    @Expose
    private String deeplinkUrl;
    @Expose
    private String packageName;
    @Expose
    private String actionType;
    @Expose
    private String downloadType;
    @Expose
    private List<String> showUrls;
    @Expose
    private List<String> clickUrls;
    @Expose
    private List<String> dplSuccUrls;
    @Expose
    private List<String> activeUrls;
    @Expose
    private List<String> dnStartUrls;
    @Expose
    private List<String> dnSuccUrls;
    @Expose
    private List<String> instStartUrls;
    @Expose
    private List<String> instSuccUrls;

    @Override
    public TemplateType getModelType() {
      return TemplateType.THIRD_PARTY_AD_CARD;
    }

    @Override
    public String getCoverImageUrl() {
      return imageUrl;
    }
  }
}
