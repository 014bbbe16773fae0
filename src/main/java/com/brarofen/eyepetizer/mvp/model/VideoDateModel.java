/*
 * Immutable item wrapping a publish timestamp under the TEXT_HEADER template shared with
 * TextHeaderModel, with the formatted date as its title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;
import java.util.Date;

import unnamed.BaseModel;
import unnamed.TimeFormatter;

public class VideoDateModel extends BaseModel implements Serializable {
  private static final long serialVersionUID = -6292704600548633928L;
  private final long publishTime;

  public VideoDateModel(long publishTime) {
    this.publishTime = publishTime;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.TEXT_HEADER;
  }

  @Override
  public String getTitle() {
    // publishTime is read as epoch milliseconds, the unit java.util.Date expects.
    return TimeFormatter.format(new Date(publishTime));
  }
}
