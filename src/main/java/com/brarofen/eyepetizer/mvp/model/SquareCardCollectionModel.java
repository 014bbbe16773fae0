package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A collection of square cards in two rows.
 */
public class SquareCardCollectionModel extends VideoCollectionWithCoverModel {

  private static final long serialVersionUID = 5062281950826432761L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.SQUARE_CARD_COLLECTION;
  }
}
