/*
 * Maps a small topic card read from JSON onto the shared Model contract: the TOPIC_SMALL_CARD
 * template, its id as model id and its image as cover.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A topic as a small card (in favorites and "liked topics"): picture, title and link.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TopicSmallCardModel extends Model implements Serializable {

  private static final long serialVersionUID = 7321874098321612297L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String image;
  @Expose
  private String resourceType;

  @Override
  public TemplateType getModelType() {
    return TemplateType.TOPIC_SMALL_CARD;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    // The cover comes from the field named image, not imageUrl as on TopicModel.
    return image;
  }
}
