package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A campaign banner that is an ad; it is shown with the ad mark.
 */
public class AdCampaignModel extends CampaignModel {

  private static final long serialVersionUID = 4185069447061939921L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.AD_BANNER;
  }
}
