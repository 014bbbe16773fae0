/*
 * Text header that keeps all TextHeaderModel data and only reports the LEFT_ALIGN_TEXT_HEADER
 * template.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class LeftAlignTextHeaderModel extends TextHeaderModel {

  @Override
  public TemplateType getModelType() {
    return TemplateType.LEFT_ALIGN_TEXT_HEADER;
  }
}
