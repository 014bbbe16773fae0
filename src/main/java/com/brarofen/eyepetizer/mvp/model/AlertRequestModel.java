package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * Unread counts for the badges: replies, private messages and new posts from followed authors.
 */
@Data
public class AlertRequestModel implements Serializable {

  private static final long serialVersionUID = -6271874934563371780L;

  @Expose
  private int replyMessageNum;
  @Expose
  private int privateMessageNum;
  @Expose
  private int followMsgNum;
}
