/*
 * Fieldless item that reports the IMAGE_HEADER template and has no title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;

public class WeekendModel extends Model implements Serializable {
  private static final long serialVersionUID = 5621672062610939964L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.IMAGE_HEADER;
  }

  @Override public String getTitle() {
    return null;
  }

  /**
   * Every instance returns id 0, so ids cannot tell instances apart.
   */
  @Override public long getModelId() {
    return 0;
  }
}
