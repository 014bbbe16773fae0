/*
 * Holds a category read from JSON as a square card model, with Gson filling only the exposed id,
 * title and image fields; the overrides report the square category template, use id as the model
 * id and image as the cover.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A category shown as a square card: its picture and name, opening the category page.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SquareCardOfCategory extends Model {

  private static final long serialVersionUID = 6911263262453880124L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String image;

  @Override
  public TemplateType getModelType() {
    return TemplateType.SQUARE_CATEGORY_CARD;
  }

  @Override
  public long getModelId() {
    // The int id widens to long without loss, so any category id is kept exactly.
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return image;
  }
}
