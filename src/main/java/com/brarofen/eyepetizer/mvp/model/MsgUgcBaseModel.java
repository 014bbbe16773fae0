/*
 * Title, subtitle and cover URL fields shared by the picture and video chat models.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

@Data
public abstract class MsgUgcBaseModel extends MsgChatBaseModel {

  protected String title;
  protected String subtitle;
  protected String coverUrl;

}
