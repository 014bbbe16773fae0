package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * The head of a category or tag page: its info and its tabs. A category page fills categoryInfo,
 * a tag page tagInfo.
 */
@Data
public class CategoryDetailModel implements Serializable {

  private static final long serialVersionUID = -1784331546212838420L;

  @Expose
  private CategoryVideoListModel.CategoryInfo categoryInfo;
  @Expose
  private CategoryVideoListModel.CategoryInfo tagInfo;
  @Expose
  private TabInfo tabInfo;
}
