/*
 * Paged response holding a title and a list of issues, each pairing a PGCInfoModel with a
 * FeedModel.ItemList. As a LinkedPage it hands back the stored next-page URL for loading further
 * pages.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PGCFeatureResponseModel extends Model implements Serializable, LinkedPage {
  private static final long serialVersionUID = -1428853521507369803L;
  @Expose private List<PGCIssue> pgcList;
  @Expose private String title;
  @Expose private String nextPageUrl;

  @Override
  public TemplateType getModelType() {
    // Returns null instead of a template, so code that switches on the model type must handle this
    // case.
    return null;
  }

  @Override public String getTitle() {
    return title;
  }

  @Override
  public String getNextPageUrl(String...args) {
    return nextPageUrl;
  }

  /**
   * Non-static inner class, so each issue instance is tied to an enclosing response instance.
   */
  @Data public class PGCIssue implements Serializable {
    private static final long serialVersionUID = 962324296972482298L;
    @Expose private PGCInfoModel pgcInfo;
    @Expose private FeedModel.ItemList itemList;
  }
}
