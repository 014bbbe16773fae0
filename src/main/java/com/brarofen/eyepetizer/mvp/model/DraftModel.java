package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

/**
 * An unsent comment kept as a draft. type 0 is a comment on the video, 1 a reply to the comment
 * commentid.
 */
@Data
public class DraftModel {
  private long videoid;
  private String commentid;
  private String message;
  private String imagePath;
  private String imageUrl;
  private int type;
}
