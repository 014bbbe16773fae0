/*
 * Holds a server campaign banner and exposes its id, picture and tracking list through the Model
 * accessors a card reads.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A campaign banner: a picture that opens actionUrl, with ad tracking.
 */
@Data
public class CampaignModel extends Model implements Serializable {

  private static final long serialVersionUID = -2288516961329513377L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String imageUrl;
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    // Base campaigns use the BANNER template; AdCampaignModel overrides this to AD_BANNER.
    return TemplateType.BANNER;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return imageUrl;
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    // Returned as parsed, so it is null when the response carries no adTrack.
    return adTrack;
  }
}
