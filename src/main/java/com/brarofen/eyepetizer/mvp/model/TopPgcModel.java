/*
 * List item holding a title, PGCInfoModel entries, an action URL and ad-tracking data from
 * Gson-annotated fields. It reports the TOP_PGC template and builds a new TopPgcAction around
 * itself on every getAction call.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import unnamed.Action;
import unnamed.BaseModel;
import unnamed.TopPgcAction;

@Data
public class TopPgcModel extends BaseModel implements Serializable {

  private static final long serialVersionUID = 8046269738054361490L;

  @Expose
  private String title;

  @Expose
  private List<PGCInfoModel> pgcList;

  @Expose
  public String actionUrl;

  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.TOP_PGC;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSubTitle() {
    // The subtitle is a fixed localized string resource, independent of the parsed data, so every
    // instance shows the same text.
    return EyepetizerApplication.getAppString(R.string.see_more);
  }

  @Override
  public Action getAction() {
    return new TopPgcAction(this);
  }

  @Override
  public List<AdTrackModel> getAdTrackModel() {
    return adTrack;
  }
}
