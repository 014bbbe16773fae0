package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

/**
 * A vertical ad shown as a small section card: the ad's header texts beside a cover of its own.
 */
public class SectionAdSmallModel extends VerticalCardAdModel {

  private static final long serialVersionUID = -2569418430306812214L;

  /**
   * The picture shown on the card, which may differ from the ad's video cover.
   */
  @Expose
  protected String externalCover;

  public String getExternalCover() {
    return externalCover;
  }

  public void setExternalCover(String externalCover) {
    this.externalCover = externalCover;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.SECTION_AD_SMALL_CARD;
  }
}
