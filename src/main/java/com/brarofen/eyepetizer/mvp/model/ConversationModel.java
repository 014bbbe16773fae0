package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * One private message conversation in the conversation list: the other user, the last message
 * and how many messages are unread.
 */
@Data
public class ConversationModel extends Model implements Serializable {

  private static final long serialVersionUID = 3960446437125563212L;

  @Expose
  private String id;
  @Expose
  private String title;
  @Expose
  private String description;
  @Expose
  private String icon;
  @Expose
  private int unReadCount;

  @Override
  public TemplateType getModelType() {
    return TemplateType.CONVERSATION_CARD;
  }

  @Override
  public String getCoverImageUrl() {
    return icon;
  }
}
