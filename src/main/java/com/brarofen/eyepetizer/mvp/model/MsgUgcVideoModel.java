/*
 * Chat message that adds a video URL to the inherited title, subtitle and cover fields. Its
 * description is always empty, and the sender's avatar rather than coverUrl serves as the cover
 * image.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class MsgUgcVideoModel extends MsgUgcBaseModel {

  private String url;

  @Override
  public CharSequence getDescription() {
    return "";
  }

  @Override
  public String getCoverImageUrl() {
    // Never returns null: a missing user or avatar gives an empty string.
    return user != null && user.getAvatar() != null ? user.getAvatar() : "";
  }

  @Override
  public TemplateType getModelType() {
    // A uid string equal to getUserId() selects the right card; anything else, left.
    if (user != null && String.valueOf(user.getUid()).equals(AccountManager2.getInstance().getUserId()))
      return TemplateType.MSG_UGC_VIDEO_RIGHT_CARD;
    else
      return TemplateType.MSG_UGC_VIDEO_LEFT_CARD;
  }
}
