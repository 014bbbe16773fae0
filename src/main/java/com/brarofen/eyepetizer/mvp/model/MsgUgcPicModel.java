/*
 * Chat message that adds a picture URL to the inherited title, subtitle and cover fields. Its
 * cover image is the sender's avatar rather than coverUrl, and the sender's uid picks the card
 * side.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgUgcPicModel extends MsgUgcBaseModel {

  private String url;

  @Override
  public CharSequence getDescription() {
    return "";
  }

  @Override
  public String getCoverImageUrl() {
    // An empty string stands in when the user or the avatar is missing.
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public TemplateType getModelType() {
    // Left card unless the uid, as a string, matches getUserId(), including when user is
    // null.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_UGC_PIC_RIGHT_CARD;
    else
      return TemplateType.MSG_UGC_PIC_LEFT_CARD;
  }
}
