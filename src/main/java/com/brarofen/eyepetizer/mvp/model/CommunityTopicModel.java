package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A recommended topic in the community feed: the topic's title and counts under a collection
 * header, with the topic's hot reply. cardLabel is logged with the card.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityTopicModel extends VideoCollectionWithCoverModel {

  private static final long serialVersionUID = -4809981211208049376L;

  @Expose
  private String title;
  @Expose
  private int viewCount;
  @Expose
  private int joinCount;
  @Expose
  private boolean showHotSign;
  @Expose
  private String cardLabel;
  @Expose
  private ReplyModel hotReplyBean;

  @Override
  public TemplateType getModelType() {
    return TemplateType.COMMUNITY_TOPIC_CARD;
  }
}
