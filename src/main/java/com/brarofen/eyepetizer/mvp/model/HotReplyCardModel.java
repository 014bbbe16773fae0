/*
 * Card model for a single hot reply, holding the message text, nickname and content type,
 * reporting HOT_REPLY_CARD and giving a null title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class HotReplyCardModel extends Model implements Serializable {

  private static final long serialVersionUID = 6362805824685213897L;

  @Expose private String message;
  @Expose private String nickname;
  @Expose private String contentType;

  @Override public TemplateType getModelType() {
    return TemplateType.HOT_REPLY_CARD;
  }

  @Override public CharSequence getTitle() {
    return null;
  }
}
