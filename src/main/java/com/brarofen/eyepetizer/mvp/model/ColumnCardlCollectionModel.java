package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A collection of column cards shown in two columns.
 */
public class ColumnCardlCollectionModel extends SquareCardCollectionModel {

  private static final long serialVersionUID = 3190612776418630952L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.COLUMN_CARD_COLLECTION;
  }
}
