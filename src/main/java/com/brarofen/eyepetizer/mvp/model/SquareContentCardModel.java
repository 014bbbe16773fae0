/*
 * Content card data whose title and background picture feed Model's title, cover and log-title
 * accessors, with SQUARE_CONTENT_CARD as its template type.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class SquareContentCardModel extends Model {

  private String dataType;

  private String title;

  private String subTitle;

  private String bgPicture;

  /**
   * Lombok does not generate getTitle because this one exists, but subTitle still gets a generated
   * getter.
   */
  @Override public CharSequence getTitle() {
    return title;
  }

  @Override public String getCoverImageUrl() {
    return bgPicture;
  }

  @Override public TemplateType getModelType() {
    return TemplateType.SQUARE_CONTENT_CARD;
  }

  @Override public String getLogTitle() {
    return title;
  }
}
