package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A configured feed ad put into a list: it plays like a list video ad, with the configured ad as
 * its detail.
 */
public class AutoPlayAdModel extends AutoPlayVideoAdModel {

  private static final long serialVersionUID = 2705950373133155931L;

  public AutoPlayAdModel(VideoAdInfo videoAdInfo) {
    setDetail(videoAdInfo);
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_AD;
  }

  /**
   * Whether the configured ad may be shown now.
   */
  public boolean isTimeValid() {
    return getDetail() instanceof VideoAdInfo && ((VideoAdInfo) getDetail()).isTimeValid();
  }
}
