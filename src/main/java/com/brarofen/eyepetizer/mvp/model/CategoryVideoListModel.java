package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A page of a category's (or tag's) videos, with the category it belongs to.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CategoryVideoListModel extends CommonVideoListModel implements Serializable {

  private static final long serialVersionUID = -6573049426203014735L;

  @Expose
  private CategoryInfo categoryInfo;

  /**
   * A category or tag: name, header picture and text, follow state, and how many follow it and
   * took part. A tag also lists its sub-tags as tabs.
   */
  @Data
  public static class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 8093734651372480124L;

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String headerImage;
    @Expose
    private FollowModel follow;
    @Expose
    private int tagFollowCount;
    @Expose
    private int lookCount;
    @Expose
    private ArrayList<TabInfo.Tab> childTabList;

    /**
     * A new tag poster on every call, filled from this category.
     */
    public PosterModel getPosterModel() {
      PosterTAGModel posterModel = new PosterTAGModel();
      posterModel.setName(name);
      posterModel.setDescription(description);
      posterModel.setHeaderImage(headerImage);
      posterModel.setLookCount(lookCount);
      return posterModel;
    }
  }
}
