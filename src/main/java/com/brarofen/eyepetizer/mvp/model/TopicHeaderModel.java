/*
 * Holds a topic page's header as read from the server's JSON through its @Expose fields, with
 * Lombok generating accessors and an equality that ignores the superclass. It answers the shared
 * Model contract with its id and head picture, and turns itself into a share poster through
 * getPosterModel.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The header of a topic page: picture, title, text, counts, its author, an optional link line and
 * the topic's tags.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TopicHeaderModel extends Model implements Serializable {

  private static final long serialVersionUID = -6049712306117318262L;

  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String content;
  @Expose
  private String headPicture;
  @Expose
  private int joinCount;
  @Expose
  private int viewCount;
  @Expose
  private boolean showHotSign;
  @Expose
  private String shareLink;
  @Expose
  private String linkDesc;
  @Expose
  private String linkUrl;
  @Expose
  private User user;
  @Expose
  private List<TagModel> tagList;

  @Override
  public TemplateType getModelType() {
    // Returns no template type, unlike the topic card models, which each name theirs.
    return null;
  }

  @Override
  public long getModelId() {
    // The int id widens to long with no loss; an id missing from the JSON stays 0 and is returned
    // as 0.
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return headPicture;
  }

  /**
   * A new topic poster on every call, filled from this header.
   */
  public PosterModel getPosterModel() {
    // Only name, text, picture, share link, counts and id are copied; user, tagList, linkDesc,
    // linkUrl and showHotSign are not carried into the poster.
    PosterTopicModel posterModel = new PosterTopicModel();
    posterModel.setName(title);
    posterModel.setDescription(content);
    posterModel.setHeaderImage(headPicture);
    posterModel.setShareLinkUrl(shareLink);
    posterModel.setJoinCount(joinCount);
    posterModel.setViewCount(viewCount);
    posterModel.setTopicId(id);
    return posterModel;
  }

  /**
   * Who started the topic.
   */
  @Data
  public static class User implements Serializable {

    private static final long serialVersionUID = 2405390134520941640L;

    @Expose
    private String nickname;
    @Expose
    private String actionUrl;
  }
}
