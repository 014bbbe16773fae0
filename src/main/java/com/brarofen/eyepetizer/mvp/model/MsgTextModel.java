/*
 * Holds one chat text message: the text is the description, the sender's avatar is the cover
 * image, and the card side depends on whether the sender's uid matches AccountManager2's user id.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.util.List;

import lombok.Data;

@Data
public class MsgTextModel extends MsgChatBaseModel {

  private String text;
  private List<String> warnMsg;

  @Override
  public CharSequence getDescription() {
    // Passes the text through as is, so this is null when no text was set.
    return text;
  }

  @Override
  public String getCoverImageUrl() {
    // Falls back to an empty string when there is no user or no avatar.
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public TemplateType getModelType() {
    // Right card only when the uid string equals getUserId(); otherwise left.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_TEXT_RIGHT_CARD;
    else
      return TemplateType.MSG_TEXT_LEFT_CARD;
  }
}
