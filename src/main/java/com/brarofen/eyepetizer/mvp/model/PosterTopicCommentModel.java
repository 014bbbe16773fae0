/*
 * Topic poster that also carries one comment and its author's details.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

@Data
public class PosterTopicCommentModel extends PosterModel {

  private int joinCount;
  private int viewCount;
  private int topicId;
  private String commentContent;
  private String avatarUrl;
  private String nickname;
  private String uid;
}
