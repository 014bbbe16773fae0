/*
 * Text header with ad-tracking entries in Gson-annotated fields; it reports the TEXT_HEADER
 * template and returns its text as the title. LeftAlignTextHeaderModel subclasses it to change
 * only the template.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import unnamed.BaseModel;

@Data
public class TextHeaderModel extends BaseModel implements Serializable {
  private static final long serialVersionUID = 5305063169905448365L;
  @Expose private String text;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.TEXT_HEADER;
  }

  @Override public String getTitle() {
    return text;
  }

  @Override
  public List<AdTrackModel> getAdTrackModel() {
    return adTrack;
  }
}
