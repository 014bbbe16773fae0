/*
 * Poster data with Lombok-generated accessors, extended by each specific poster type.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class PosterModel implements Serializable {

  @Expose
  protected String name;
  @Expose
  protected String description;
  @Expose
  protected String headerImage;
  @Expose
  protected String shareLinkUrl;
  private String pushJumpURLSchema;
  private String qrcodeLink;

}
