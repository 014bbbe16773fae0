package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

/**
 * The element a travel-calendar sign-in click is logged with; its title is the logged title.
 */
@Data
public class CalendarSignInfo extends Model {

  private static final long serialVersionUID = 5218946409521187361L;

  private String elementTitle;

  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    return elementTitle;
  }

  @Override
  public String getLogTitle() {
    return elementTitle;
  }
}
