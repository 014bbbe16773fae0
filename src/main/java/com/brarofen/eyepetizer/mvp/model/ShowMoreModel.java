package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The "show more" row at the end of a shortened list; tapping it asks for the rest.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ShowMoreModel extends Model implements Serializable {

  private static final long serialVersionUID = 8151620340918434176L;

  @Expose
  private String text;

  @Override
  public TemplateType getModelType() {
    return TemplateType.SHOW_MORE_CARD;
  }

  @Override
  public CharSequence getTitle() {
    return text;
  }
}
