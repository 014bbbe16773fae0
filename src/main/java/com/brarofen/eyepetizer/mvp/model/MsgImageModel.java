package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgImageModel extends MsgChatBaseModel {

  private String url;
  private int width;
  private int height;

  /**
   * Never null: empty string when user or avatar is missing.
   */
  @Override
  public String getCoverImageUrl() {
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public CharSequence getDescription() {
    return "";
  }

  @Override
  public TemplateType getModelType() {
    // Right card only when the uid text equals getUserId(); a null user gets the left card.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_IMAGE_RIGHT_CARD;
    else
      return TemplateType.MSG_IMAGE_LEFT_CARD;
  }
}
