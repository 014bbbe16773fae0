/*
 * Header item holding an image and its ad-tracking entries in Gson-annotated fields; it reports
 * the IMAGE_HEADER template and exposes the image as its cover URL, with Lombok generating
 * accessors, equality and toString.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import unnamed.BaseModel;

@Data
public class ImageHeaderModel extends BaseModel implements Serializable {
  private static final long serialVersionUID = 6889946354452492526L;
  @Expose private String image;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.IMAGE_HEADER;
  }

  /**
   * Always null: this header carries only an image, no text.
   */
  @Override public String getTitle() {
    return null;
  }

  @Override
  public String getCoverImageUrl() {
    return image;
  }

  @Override
  public List<AdTrackModel> getAdTrackModel() {
    return adTrack;
  }
}
