/*
 * Image item with pixel size, action URL and ad-tracking entries filled through Gson-annotated
 * fields; it reports the IMAGE_ITEM template, uses the image as its cover URL, and builds a new
 * ImageItemAction around itself on every getAction call.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import unnamed.Action;
import unnamed.BaseModel;
import unnamed.ImageItemAction;

@Data
public class ImageItemModel extends BaseModel implements Serializable {
  @Expose private String image;
  @Expose private int width;
  @Expose private int height;
  /**
   * Public, unlike the other fields, so it can be read directly as well as through the Lombok
   * getter.
   */
  @Expose public String actionUrl;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.IMAGE_ITEM;
  }

  @Override public String getTitle() {
    return null;
  }

  @Override public String getCoverImageUrl() {
    return image;
  }

  @Override
  public Action getAction() {
    return new ImageItemAction(this);
  }

  @Override
  public List<AdTrackModel> getAdTrackModel() {
    return adTrack;
  }
}
