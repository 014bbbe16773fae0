/*
 * Campaign model variant whose only change is reporting the BANNER2 template type.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class BannerModel extends CampaignModel {

  @Override
  public TemplateType getModelType() {
    return TemplateType.BANNER2;
  }
}
