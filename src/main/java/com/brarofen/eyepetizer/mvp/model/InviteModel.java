/*
 * Contact entry used to invite a user, holding a name and telephone number, reporting INVITE_CARD
 * and logged under the "user" tag. It also supplies a pinyin key for PyItem.
 */
package com.brarofen.eyepetizer.mvp.model;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraValidator;

import com.sahooz.library.PyItem;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
public class InviteModel extends Model implements Serializable, PyItem {

  @Setter private String name;
  @Setter private String telephone;

  /**
   * There is no setter, and only getPinyin fills this field. Changing the name after the first
   * getPinyin call does not refresh the pinyin.
   */
  private String pinyin;

  @Override
  public TemplateType getModelType() {
    return TemplateType.INVITE_CARD;
  }

  @Override
  public String getLogTag() {
    return "user";
  }

  @Override public CharSequence getTitle() {
    return name;
  }

  // Computed from the name on first use and cached.
  @Override @NonNull public String getPinyin() {
    if (pinyin == null) pinyin = CameraValidator.toPinyin(name);
    return pinyin;
  }
}
