/*
 * Information card model whose title joins the entries of titleList and whose cover image is the
 * background image, reporting INFORMATION_CARD.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class InformationModel extends Model {

  private String dataType;
  private int id;
  private String backgroundImage;
  private String[] titleList;

  @Override
  public CharSequence getTitle() {
    // Entries are joined with no separator, so {"A","B"} gives "AB", and a null or empty array
    // gives an empty string.
    if (titleList != null && titleList.length > 0) {
      StringBuilder title = new StringBuilder();
      for (String str : titleList) {
        title.append(str);
      }
      return title.toString();
    }
    return "";
  }

  @Override
  public String getCoverImageUrl() {
    return backgroundImage;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.INFORMATION_CARD;
  }
}
