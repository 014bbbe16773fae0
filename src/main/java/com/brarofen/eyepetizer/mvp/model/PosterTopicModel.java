/*
 * Topic poster with join and view counts and the topic id.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

@Data
public class PosterTopicModel extends PosterModel {

  private int joinCount;
  private int viewCount;
  private int topicId;

}
