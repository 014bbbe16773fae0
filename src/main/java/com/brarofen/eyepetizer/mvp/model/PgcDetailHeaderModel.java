/*
 * Model that carries only a template type, which starts as PGC_DETAIL_HEADER_CARD. Its getTitle
 * always returns null, and its generated equality ignores superclass fields.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@Data
public class PgcDetailHeaderModel extends Model {

  private TemplateType modelType = TemplateType.PGC_DETAIL_HEADER_CARD;

  @Override
  public CharSequence getTitle() {
    return null;
  }
}
