/*
 * Models a topic shared in chat. The cover image is the sender's avatar, the description is always
 * empty, and the sender's uid picks the left or right card.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgTopicModel extends MsgChatBaseModel {

  protected String title;
  protected String subtitle;
  protected String coverUrl;

  @Override
  public CharSequence getDescription() {
    return "";
  }

  @Override
  public String getCoverImageUrl() {
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public TemplateType getModelType() {
    // The uid, as text, must equal getUserId() to get the right card; a null user gets the left.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_TOPIC_RIGHT_CARD;
    else
      return TemplateType.MSG_TOPIC_LEFT_CARD;
  }
}
