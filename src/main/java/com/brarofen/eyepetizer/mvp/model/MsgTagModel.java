package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgTagModel extends MsgChatBaseModel {

  protected String title;
  protected String subtitle;
  protected String coverUrl;

  @Override
  public CharSequence getDescription() {
    return "";
  }

  /**
   * Never null; empty string when user or avatar is absent.
   */
  @Override
  public String getCoverImageUrl() {
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public TemplateType getModelType() {
    // Right card only when the uid string equals getUserId(); a null user gets the left card.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_TAG_RIGHT_CARD;
    else
      return TemplateType.MSG_TAG_LEFT_CARD;
  }
}
