package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A column (a series of an author) shown as a square card: its picture and name.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SquareCardOfColumn extends Model {

  private static final long serialVersionUID = -3402290185131776562L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String image;

  @Override
  public TemplateType getModelType() {
    return TemplateType.SQUARE_COLUMN_CARD;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return image;
  }
}
