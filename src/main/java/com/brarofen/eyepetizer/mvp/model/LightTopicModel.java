/*
 * Extends CommonVideoListModel with topic fields read from JSON: a string id, a header image, a
 * brief, body text and a share link. All of them are exposed to Gson and get Lombok accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class LightTopicModel extends CommonVideoListModel implements Serializable {
  private static final long serialVersionUID = 1950035402792613057L;

  @Expose
  private String id;
  @Expose
  private String headerImage;
  @Expose
  private String brief;
  @Expose
  private String text;
  @Expose
  private String shareLink;
}
