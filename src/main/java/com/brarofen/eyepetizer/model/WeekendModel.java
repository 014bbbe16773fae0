/*
 * A list item with no data of its own: it has no title, always reports model id 0, and uses the
 * IMAGE_HEADER template type.
 */
package com.brarofen.eyepetizer.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;

import common.ListItem;

public class WeekendModel extends ListItem implements Serializable {

  private static final long serialVersionUID = 5621672062610939964L;


  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.IMAGE_HEADER;
  }

  @Override
  public int getModelId() {
    return 0;
  }
}
