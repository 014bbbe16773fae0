package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * A divider the list inserts between sections; it has no title and is never logged.
 */
public class DividerCardModel extends Model {

  private static final long serialVersionUID = -4231575120905380124L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.DIVIDER_CARD;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }

  @Override
  public boolean enableLogShow() {
    return false;
  }

  @Override
  public boolean enableLogClick() {
    return false;
  }
}
