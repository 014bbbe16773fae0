package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A horizontal video collection under a plain title row.
 */
public class VideoCollectionWithTitleModel extends VideoCollectionWithCoverModel {

  private static final long serialVersionUID = -7712924981066214457L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_WITH_TITLE;
  }
}
