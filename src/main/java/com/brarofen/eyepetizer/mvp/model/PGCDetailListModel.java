/*
 * Gson-annotated page of a detail list. It holds an info block, a list of feed items, a total
 * count and the next page's URL, and its paging interface reads that URL.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class PGCDetailListModel extends Model implements Serializable, LinkedPage {
  private static final long serialVersionUID = 679614975153332657L;

  @Expose
  private PGCInfoModel pgcInfo;

  @Expose
  private FeedModel.ItemList itemList;

  @Expose
  private long count;

  @Expose
  private String nextPageUrl;

  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }
}
