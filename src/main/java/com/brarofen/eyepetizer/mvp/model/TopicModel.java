/*
 * Describes one topic card as read from JSON and maps it onto the shared Model contract: the
 * TOPIC_CARD template, its id as model id and imageUrl as cover.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A discussion topic card: title, cover, how many viewed and joined it, and its badges (hot,
 * newest, with reward).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TopicModel extends Model implements Serializable {

  private static final long serialVersionUID = -2934883519066434108L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String imageUrl;
  @Expose
  private int viewCount;
  @Expose
  private int joinCount;
  @Expose
  private boolean showHotSign;
  @Expose
  private boolean haveReward;
  @Expose
  private boolean ifNewest;

  @Override
  public TemplateType getModelType() {
    // TOPIC_CARD is the template this model is shown with.
    return TemplateType.TOPIC_CARD;
  }

  @Override
  public long getModelId() {
    // The int id widens to long; a missing id stays 0.
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return imageUrl;
  }
}
