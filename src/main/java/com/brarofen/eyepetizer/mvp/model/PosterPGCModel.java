/*
 * Poster for a video, adding its title, id, tags and a display text.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.util.List;

import lombok.Data;

@Data
public class PosterPGCModel extends PosterModel {
  private String tagAndDuration;
  private String videoTitle;
  private String videoId;
  private List<TagModel> tags;
}
