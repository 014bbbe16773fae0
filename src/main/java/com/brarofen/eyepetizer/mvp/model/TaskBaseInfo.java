package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

/**
 * Describes a task step (a popup, a request) for click logging; it is never shown as a card.
 */
@Data
public class TaskBaseInfo extends Model {

  private static final long serialVersionUID = -4960335526536931462L;

  private String taskName;
  private String taskAction;
  private String elementType;

  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    return taskName;
  }
}
