/*
 * Holds one tag card's data and exposes tag name, background picture and tag id through Model's
 * title, cover and id accessors, with SQUARE_TAG_CARD as its template type.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class SquareCardOfTag extends Model {

  private static final long serialVersionUID = 758755954037066334L;

  private String dataType;

  private String tagName;

  private int tagId;

  private String bgPicture;

  private int seenCount;

  private boolean ifTagIndex;

  private String description;

  private String tagFollowCount;

  @Override public CharSequence getTitle() {
    return tagName;
  }

  @Override public String getCoverImageUrl() {
    return bgPicture;
  }

  /**
   * The int tagId widens to long without loss.
   */
  @Override public long getModelId() {
    return tagId;
  }

  @Override public String getSubTitle() {
    // Concatenates the count with a fixed suffix, so a seenCount of 42 yields "42 人参与".
    return seenCount + " 人参与";
  }

  @Override public boolean enableLogShow() {
    return true;
  }

  @Override public TemplateType getModelType() {
    return TemplateType.SQUARE_TAG_CARD;
  }
}
