/*
 * Collection card that takes its cover from the inherited header's icon and has the template type
 * SPECIAL_SQUARE_CARD_COLLECTION.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class SquareCardSpecialCollectionModel extends VideoCollectionWithCoverModel {

  private static final long serialVersionUID = -8299444965452808332L;

  @Override public String getCoverImageUrl() {
    // A missing header yields an empty URL rather than a NullPointerException.
    return getHeader() == null ? "" : getHeader().getIcon();
  }

  @Override public TemplateType getModelType() {
    return TemplateType.SPECIAL_SQUARE_CARD_COLLECTION;
  }
}
