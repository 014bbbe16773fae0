package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

/**
 * A tag or topic page a click is logged for: its id goes into the logged tag ids, its title is the
 * logged title.
 */
@Data
public class TagInfo extends Model {

  private static final long serialVersionUID = -1385617236722004874L;

  private String id;
  private String title;

  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public String getLogTitle() {
    return title;
  }
}
