package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgPgcModel extends MsgChatBaseModel {

  private String title;
  private String subtitle;
  private String coverUrl;
  private int duration;

  @Override
  public TemplateType getModelType() {
    // Right card only when the sender's uid, as text, equals getUserId(); a null user always
    // falls to the left card.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_PGC_RIGHT_CARD;
    else
      return TemplateType.MSG_PGC_LEFT_CARD;
  }
}
